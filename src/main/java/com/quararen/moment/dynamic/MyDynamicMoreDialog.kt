/*
 * Offers delete or report options for a single moment, depending on whether the current user owns
 * it. newInstance stores the moment as a Parcelable argument and init reads it back, so the dialog
 * must be created through newInstance. Delete first opens a confirmation dialog and runs the
 * caller-supplied deleteCallback only on its positive click. Report opens DialogDynamicReport for
 * the same moment.
 */
package com.quararen.moment.dynamic

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quararen.moment.R
import com.galmeto.base.bean.MomentModel
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.helper.UserInfoManager

class MyDynamicMoreDialog : BaseDialogFragment() {
    private lateinit var momentModel: MomentModel


    /**
     * This is null by default, in which case confirming a delete runs no callback.
     */
    var deleteCallback: (() -> Unit)? = null
    override fun getViewLayoutId(): Int = R.layout.dialog_dynamic_more

    companion object {
        fun newInstance(momentModel: MomentModel): MyDynamicMoreDialog {
            return MyDynamicMoreDialog().apply {
                arguments = Bundle().apply {
                    // This key must match the one read with getParcelable in init.
                    putParcelable("momentModel", momentModel)
                }
            }
        }
    }

    override fun init() {

        // If there are no arguments, momentModel stays unset and the comparison below throws
        // UninitializedPropertyAccessException.
        arguments?.let {
            momentModel = it.getParcelable("momentModel")!!
        }

        // The user id is converted to text before comparing, so a uid of "1024" and a user id of
        // 1024 match and the delete option is shown.
        if (momentModel.uid == UserInfoManager.getUserId().toString()) {
            requireView().findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvReport).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvDelete).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvReport).visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.tvDelete).setOnClickListener{
            CommonTipDialog.TipBuild()
                .isNeedCancelBtn(true)
                .setContent("是否删除这条动态")
                .setPositiveText("删除")
                .setTittle("")
                .setListener(object: BaseDialogFragment.BaseDialogListener {
                    override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                        super.onDialogPositiveClick(dialog, any)
                        // The callback runs before dismiss is called.
                        deleteCallback?.invoke()
                        dismiss()
                    }
                })
                .build()
                .applyCancelable(true)
                .show(childFragmentManager)
        }

        requireView().findViewById<TextView>(R.id.tvReport).setOnClickListener{
            // The report dialog is shown through this dialog's childFragmentManager rather than
            // the host's.
            DialogDynamicReport.newInstance(momentModel).show(childFragmentManager)
        }

        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }

}
