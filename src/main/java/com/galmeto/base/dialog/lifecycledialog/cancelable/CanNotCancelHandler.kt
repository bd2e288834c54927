package com.galmeto.base.dialog.lifecycledialog.cancelable

import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner

class CanNotCancelHandler(dialogFragment: DialogFragment) : BaseCancelableHandler(dialogFragment) {
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Applied in onResume because the dialog must already exist; dialog is asserted non-null,
        // so this throws if the fragment has none.
        dialogFragment.dialog!!.setCanceledOnTouchOutside(false)
        // Swallow the back key so the dialog cannot be dismissed with it
        dialogFragment.dialog!!.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
    }
}
