/*
 * Pins a dialog's window to the top of the screen by passing Gravity.TOP, the result of
 * isNeedStatusHeight and -1 for both remaining arguments to setWindowGravity. While the view is
 * being created, it only strips the title bar and makes the window background transparent. It adds
 * no view of its own.
 */
package com.quararen.idialog.gravity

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
import com.quararen.idialog.setWindowGravity

/**
 * @des: 宽度填充满的dialog 位置顶部
 *
 * @param dialogFragment 使用该策略的弹窗
 */
class HeightFullScreenDialogGravityHandler(dialogFragment: DialogFragment) :
    BaseDialogGravityHandler(dialogFragment) {

    override fun applyGravity(window: Window) {
        window.apply {
            setWindowGravity(
                Gravity.TOP,
                isNeedStatusHeight(),
                -1,
                -1
            )
        }
    }

    /**
     * requestFeature only works before the window's content is added, so this step has to stay
     * ahead of that point.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 去掉标题栏并设置透明背景
        dialogFragment.dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // With a transparent window background, only the content the fragment supplies is drawn.
        dialogFragment.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return null
    }

    override fun onFragmentCreate(savedInstanceState: Bundle?) {
        super.onFragmentCreate(savedInstanceState)
    }

    /**
     * The empty body means nothing runs on the lifecycle create event for this handler.
     */
    override fun onCreate(owner: LifecycleOwner) {}
}
