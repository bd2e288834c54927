/*
 * Shows a centered, non-cancelable tip dialog whose title, message, button labels and
 * cancel-button visibility are carried in the fragment's arguments Bundle. TipBuild gathers values
 * through chained setters and hands them to newInstance, which packs the Bundle. The listener is
 * attached to the instance directly. Once the view exists, init reads the Bundle back, adjusts the
 * views, and wires both buttons to report to the default listener and dismiss.
 */
package com.galmeto.base.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.galmeto.base.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

class CommonTipDialog : BaseDialogFragment() {
    /**
     * Runs at construction, before any arguments or views exist, and marks the dialog not
     * cancelable and centered.
     */
    init {
        applyCancelable(false)
        applyGravityStyle(GravityEnum.Center)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_common_tip
    }

    override fun createViewModelAndObserveLiveData() {

    }

    override fun init() {
        // Without arguments, every view keeps its layout defaults, but both button listeners below
        // are still wired.
        val arguments = arguments
        if (null != arguments) {
            val title = arguments.getCharSequence(KEY_TITLE)
            // An empty or missing title hides the title view, so a TipBuild with no setTittle call
            // gives a message-only dialog.
            if (TextUtils.isEmpty(title)) {
                val tvTitle = requireView().findViewById<TextView>(R.id.tvTitle)
                tvTitle.visibility = View.GONE
            } else {
                val tvTitle = requireView().findViewById<TextView>(R.id.tvTitle)
                tvTitle.text = title
            }
            val content = arguments.getCharSequence(KEY_CONTENT)
            val tvMsg = requireView().findViewById<TextView>(R.id.tvContent)
            tvMsg.text = content
            // A missing key falls back to true, which keeps the cancel button visible.
            val isNeedCancel = arguments.getBoolean(KEY_IS_NEED_CANCEL, true)
            if (!isNeedCancel) {
                val btnCancel = requireView().findViewById<Button>(R.id.btnCancel)
                btnCancel.visibility = View.GONE
            }
            val positiveText = arguments.getString(KEY_POSITIVE_TEXT)
            // Any non-null string is applied, even an empty one, which would leave the confirm
            // button blank.
            if (null != positiveText) {
                val btnPositive = requireView().findViewById<Button>(R.id.btnConfirm)
                btnPositive.text = positiveText
            }
            val cancelText = arguments.getString(KEY_CANCEL_TEXT)
            // Empty text keeps the layout's cancel label. The four-argument newInstance relies on
            // this by passing an empty string.
            if (!TextUtils.isEmpty(cancelText)) {
                val btnNegative = requireView().findViewById<Button>(R.id.btnCancel)
                btnNegative.text = cancelText
            }
        }

        val btnCancel = requireView().findViewById<Button>(R.id.btnCancel)

        // Cancel reports first and then dismisses. The listener receives a plain placeholder
        // object as its data.
        btnCancel.setOnClickListener {
            mDefaultListener?.onDialogNegativeClick(this@CommonTipDialog, Any())
            dismiss()
        }

        val btnConfirm = requireView().findViewById<Button>(R.id.btnConfirm)
        btnConfirm.setOnClickListener {
            // Confirm dismisses before reporting, the reverse of cancel, so the listener runs
            // after dismissal has been requested.
            dismiss()
            mDefaultListener?.onDialogPositiveClick(this@CommonTipDialog, Any())
        }
        // This needs the dialog and its window to exist when init runs, and it applies
        // comDialogAnim as the window animation style.
        dialog!!.window!!.attributes.windowAnimations = R.style.comDialogAnim
    }


    /**
     * Each setter returns the same builder so calls can chain, and build works after any subset of
     * them.
     */
    class TipBuild {
        private var tittle: CharSequence = ""
        private var content: CharSequence = ""

        /**
         * Unlike the four-argument newInstance, both labels here start non-empty, so the layout's
         * button text is always replaced.
         */
        private var positiveText: String = "确定"
        private var cancelText: String ="取消"

        private var isNeedCancelBtn: Boolean = true

        private var dialogListener: BaseDialogFragment.BaseDialogListener? = null

        fun setTittle(tittle: CharSequence): TipBuild {
            this.tittle = tittle
            return this
        }

        fun setContent(content: CharSequence): TipBuild {
            this.content = content
            return this
        }

        fun setPositiveText(confirm: String): TipBuild {
            this.positiveText = confirm
            return this
        }

        fun setCancelText(cancel: String): TipBuild {
            this.cancelText = cancel
            return this
        }

        fun isNeedCancelBtn(isNeedCancelBtn: Boolean): TipBuild {
            this.isNeedCancelBtn = isNeedCancelBtn
            return this
        }

        fun setListener(listener: BaseDialogFragment.BaseDialogListener): TipBuild {
            this.dialogListener = listener
            return this
        }

        /**
         * The listener, if set, is attached to the built instance rather than stored in the
         * Bundle.
         */
        fun build(): CommonTipDialog {
            val dialog = newInstance(
                tittle,
                content,
                isNeedCancelBtn,
                positiveText,
                cancelText)
            dialogListener?.let {
                dialog.setDefaultListener(it)
            }
            return dialog
        }
    }
    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_IS_NEED_CANCEL = "isNeedCancelBtn"
        private const val KEY_CONTENT = "content"
        private const val KEY_POSITIVE_TEXT = "positiveText"
        private const val KEY_CANCEL_TEXT = "cancelText"

        fun newInstance(
            title:CharSequence,
            content: CharSequence,
            isNeedCancelBtn:Boolean,
            positiveText: String
        ): CommonTipDialog {
            // The empty cancel text makes init leave the cancel button's layout label unchanged.
            return newInstance(title,content, isNeedCancelBtn, positiveText, "")
        }

        fun newInstance(
            title:CharSequence,
            content: CharSequence,
            isNeedCancelBtn:Boolean,
            positiveText: String,
            cancelText: String
        ): CommonTipDialog {
            val arguments = Bundle()
            arguments.putCharSequence(KEY_TITLE, title)
            arguments.putCharSequence(KEY_CONTENT, content)
            arguments.putBoolean(KEY_IS_NEED_CANCEL, isNeedCancelBtn)
            arguments.putString(KEY_POSITIVE_TEXT, positiveText)
            arguments.putString(KEY_CANCEL_TEXT, cancelText)

            val dialog = CommonTipDialog()
            dialog.arguments = arguments
            return dialog
        }
    }
}
