package com.galmeto.base.dialog.lifecycledialog.cancelable

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner

/**
 * The dialog closes on the back key and on a touch outside it.
 */
class CanCancelHandler(dialogFragment: DialogFragment) : BaseCancelableHandler(dialogFragment) {
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        dialogFragment.dialog?.setCanceledOnTouchOutside(true)
        dialogFragment.dialog?.setOnKeyListener(null)
    }
}
