package com.galmeto.base.dialog.lifecycledialog.gravity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.galmeto.base.dialog.lifecycledialog.applyGravityStyle
import com.galmeto.base.dialog.lifecycledialog.outlifecycle.OutLifecycleFragmentObserver

/**
 * Places the dialog's window as its GravityEnum says (Center or Bottom here; build() hands
 * HeightFullScreen to its own handler) and applies the window animation.
 */
open class BaseDialogGravityHandler(val dialogFragment: DialogFragment) :
    LifecycleEventObserver, OutLifecycleFragmentObserver {

    private var gravityEnum = GravityEnum.Center
    private var xPosition = 0
    private var yPosition = 0
    private var animationRes: Int? = null

    /** The window animation style, or null for the theme's. */
    val animationStyleresId: Int?
        get() = animationRes

    fun setGravityEnum(gravityEnum: GravityEnum) {
        this.gravityEnum = gravityEnum
    }

    fun setXPosition(xPosition: Int) {
        this.xPosition = xPosition
    }

    fun setYPosition(yPosition: Int) {
        this.yPosition = yPosition
    }

    fun setAnimationStyleresId(@StyleRes resId: Int) {
        animationRes = resId
    }

    /** The handler for the chosen gravity, carrying the position and animation set here. */
    fun build(): BaseDialogGravityHandler {
        if (gravityEnum != GravityEnum.HeightFullScreen) return this
        val handler: BaseDialogGravityHandler = HeightFullScreenDialogGravityHandler(dialogFragment)
        handler.gravityEnum = gravityEnum
        handler.xPosition = xPosition
        handler.yPosition = yPosition
        handler.animationRes = animationRes
        return handler
    }

    open fun applyGravity(window: Window) {
        if (gravityEnum == GravityEnum.Bottom) {
            window.applyGravityStyle(
                Gravity.BOTTOM, animationStyleresId,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                xPosition, yPosition
            )
        } else {
            window.applyGravityStyle(
                Gravity.CENTER, animationStyleresId,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                xPosition, yPosition
            )
        }
    }

    /** A dialog with no title bar; set before the dialog is made. */
    open fun onCreate(owner: LifecycleOwner) {
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, dialogFragment.theme)
    }

    /** The window is there once the dialog starts: place it. */
    open fun onStart(owner: LifecycleOwner) {
        dialogFragment.dialog?.window?.let { applyGravity(it) }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate(source)
            Lifecycle.Event.ON_START -> onStart(source)
            else -> {}
        }
    }

    /** The window background is cleared so the layout's own background shows. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialogFragment.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return null
    }
}
