/*
 * Shows a share dialog with two targets. Tapping either one reports the matching Platform to the
 * default listener as a positive click and then closes. Tapping the root layout only closes.
 */
package com.galmeto.base.dialog

import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.quararen.share.Platform
import com.galmeto.base.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

class CommonShareDialog:BaseDialogFragment(){
    override fun getViewLayoutId() = R.layout.dialog_common_share
    override fun init() {
        // A tap on the root dismisses without calling the listener, so the caller is told of no
        // choice.
        requireView().findViewById<RelativeLayout>(R.id.rlRoot).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<LinearLayout>(R.id.shareMemory).setOnClickListener {
            // The null-safe call means that with no listener set, the tap still closes the dialog.
            mDefaultListener?.onDialogPositiveClick(this, Platform.Wechat_Circle)
            dismiss()
        }
        requireView().findViewById<LinearLayout>(R.id.shareWeiChat).setOnClickListener {
            mDefaultListener?.onDialogPositiveClick(this, Platform.Wechat)
            dismiss()
        }

    }

}
