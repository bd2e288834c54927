/*
 * Lays out a dialog fragment's window pinned to the top and filling both width and height, with a
 * transparent window background. applyGravity passes TOP gravity, the base class's animation style
 * id and MATCH_PARENT for both sizes to applyGravityStyle.
 */
package com.galmeto.base.dialog.lifecycledialog.gravity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import com.galmeto.base.dialog.lifecycledialog.applyGravityStyle

class HeightFullScreenDialogGravityHandler(dialogFragment: DialogFragment) :
    BaseDialogGravityHandler(dialogFragment) {
    override fun applyGravity(window: Window) {
        window.applyGravityStyle(
            Gravity.TOP, animationStyleresId,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * The empty body does not call super, so none of the base class's onCreate logic runs for this
     * handler.
     */
    override fun onCreate(owner: LifecycleOwner) {

    }

    /**
     * The fragment's dialog and its window must already exist; if either is null, the !! throws
     * NullPointerException. Returning null supplies no content view from this handler.
     */
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        val dialog = dialogFragment.dialog
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return null
    }


}
