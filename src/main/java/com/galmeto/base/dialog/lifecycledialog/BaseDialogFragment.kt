/*
 * Narrows BasePNdialogFragment to Any results for both buttons, so subclasses report results
 * without type conversion. BaseDialogListener and SimpleDialogListener give every callback an
 * empty body, so callers override only what they need. setDefaultListener keeps the listener in
 * mDefaultListener and passes it on to the parent's basePNdialogListener.
 */
package com.galmeto.base.dialog.lifecycledialog

import androidx.fragment.app.DialogFragment

/**
 * 这是对BasePNdialogFragment的使用方法进一步的约束，
 * 只有特定结果才返回给 BaseDialogListener，
 * 避免了特定dialog的结果需要转换，减少代码量
 *
 */
abstract class BaseDialogFragment : BasePNdialogFragment<Any, Any>(){

    var mDefaultListener: BasePNdialogListener<Any, Any>? = null

    interface BaseDialogListener : BasePNdialogListener<Any, Any> {
        override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {}

        override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {}

        override fun onDismiss(dialog: DialogFragment, any: Any) {}

    }

    abstract class SimpleDialogListener : BaseDialogListener {
        override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {}

        override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {}

        override fun onDismiss(dialog: DialogFragment, any: Any) {}

    }

    override fun setDefaultListener(defaultListener: BasePNdialogListener<Any, Any>): BasePNdialogFragment<Any, Any> {
        mDefaultListener = defaultListener
        // The parent stores the same listener, so its onDismiss still reaches it, and the returned
        // object is this fragment for chaining.
        return super.setDefaultListener(defaultListener)
    }
}
