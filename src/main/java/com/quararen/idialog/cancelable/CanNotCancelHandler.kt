/*
 * Blocks cancelling of a dialog by outside touches and the back key, applied on resume once the
 * dialog exists.
 */
package com.quararen.idialog.cancelable

import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner

class CanNotCancelHandler(dialogFragment: DialogFragment) : BaseCancelableHandler(dialogFragment) {
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        dialogFragment.dialog?.setCanceledOnTouchOutside(false)
        // Returning true consumes the back key so the dialog stays open, while other keys pass
        // through.
        dialogFragment.dialog?.setOnKeyListener { dialog, keyCode, event ->
            KeyEvent.KEYCODE_BACK == keyCode
        }
    }
}
