package com.galmeto.base.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.quararen.lib.rx.RxTimer
import com.quararen.logger.LogUtil
import com.galmeto.base.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * 此弹窗会显示倒计时 ，触发后自动关闭
 */
class CommonTipDialog2 :BaseDialogFragment() {
    init {
        applyCancelable(false)
        applyGravityStyle(GravityEnum.Center)
    }
    private var countDownTimer: Disposable? = null

    private fun stopCountDown() {
        if (countDownTimer != null && !countDownTimer!!.isDisposed) {
            countDownTimer!!.dispose()
        }
    }

    /**
     * Disposes the countdown first, so no tick runs after dismissal to touch the view or call the
     * listener again.
     */
    override fun dismiss() {
        stopCountDown()
        super.dismiss()
    }

    override fun getViewLayoutId() = R.layout.dialog_common_tip2

    override fun init() {
        val arg = this.arguments
        // Without arguments no countdown is started, and the buttons keep their layout text.
        if (arg != null) {
            val title = arg.getString("title")
            if (TextUtils.isEmpty(title)) {
                requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvTitle).text = title
            }
            val content = arg.getCharSequence("content")
            requireView().findViewById<TextView>(R.id.tvContent).text = content

            // A missing flag reads as true, so the Cancel button is hidden only on an explicit
            // false.
            if (!arg.getBoolean("isNeedCancelBtn", true)) {
                requireView().findViewById<Button>(R.id.btnCancel).visibility = View.GONE
            }

            val confirm = arg.getString("positiveText")
            if (confirm != null) {
                requireView().findViewById<Button>(R.id.btnConfirm).text = confirm
            }
            val cancel = arg.getString("cancelText")
            if (!TextUtils.isEmpty(cancel)) {
                requireView().findViewById<Button>(R.id.btnCancel).text = cancel
            }

            // A missing key reads as 0, which leaves the plain cancel label. Otherwise the label
            // shows the remaining seconds, e.g. "拒绝(15s)".
            val timeCount = arg.getInt("timeCount")
            if (timeCount != 0) {
                requireView().findViewById<Button>(R.id.btnCancel).text = cancel + "(" + timeCount + "s)"
            }
            // Each emitted value is treated as seconds remaining. At zero or below it counts as a
            // Cancel press: negative callback, then dismiss.
            countDownTimer=RxTimer.a(timeCount
                    ?:0) .subscribe({ aLong ->
                LogUtil.d("倒计时 $aLong")
                if (aLong <= 0) {
                    if (mDefaultListener != null) {
                        mDefaultListener?.onDialogNegativeClick(this, Any())
                    }
                    dismiss()
                } else {
                    requireView().findViewById<Button>(R.id.btnCancel).text = cancel + "(" + aLong + "s)"
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    LogUtil.d("倒计时 出错")
                    dismiss()
                }

            })
        }

        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener {
            if (mDefaultListener != null) {
                mDefaultListener?.onDialogNegativeClick(this, Any())
            }

            dismiss()
        }

        // Dismiss runs first, so the countdown is disposed before the positive callback and cannot
        // also fire a negative one.
        requireView().findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            dismiss()
            if (mDefaultListener != null) {
                mDefaultListener?.onDialogPositiveClick(this, Any())
            }
        }

        dialog!!.window!!.attributes.windowAnimations = R.style.comDialogAnim

    }

    override fun createViewModelAndObserveLiveData() {
    }

    class TipBuild {
        private var tittle = ""
        private var content: CharSequence = ""
        /**
         * Defaults give a 15 second countdown. Call setTimeCount(0) for none.
         */
        private var positiveText = "接受"
        private var cancelText = "拒绝"
        private var isNeedCancelBtn = true
        private var timeCount=15
        private var dialogListener: BaseDialogFragment.BaseDialogListener? = null

        fun setTittle(tittle: String): TipBuild {
            this.tittle = tittle
            return this
        }

        fun setContent(content: CharSequence): TipBuild {
            this.content = content
            return this
        }

        fun setPositiveText(confirm: String): TipBuild {
            positiveText = confirm
            return this
        }

        fun setTimeCount(timeC: Int): TipBuild {
            timeCount = timeC
            return this
        }
        fun setCancelText(cancel: String): TipBuild {
            cancelText = cancel
            return this
        }



        fun isNeedCancelBtn(isNeedCancelBtn: Boolean): TipBuild {
            this.isNeedCancelBtn = isNeedCancelBtn
            return this
        }

        fun setListener(listener: BaseDialogFragment.BaseDialogListener): TipBuild {
            dialogListener = listener
            return this
        }

        /**
         * The listener is attached only if one was set. Otherwise clicks just dismiss.
         */
        fun build(): CommonTipDialog2 {
            val dialog = newInstance(tittle, content, isNeedCancelBtn, positiveText,timeCount, cancelText)
            if (dialogListener != null) {
                dialog.setDefaultListener(dialogListener!!)
            }
            return dialog
        }
    }

    companion object {

        /**
         * Same as the other overload with timeCount and cancelText swapped. Both orders end up
         * with the same bundle.
         */
        fun newInstance(title: String, content: CharSequence, isNeedCancelBtn: Boolean, positiveText: String,timeCount: Int, cancelText: String): CommonTipDialog2 {
            return newInstance(title, content, isNeedCancelBtn, positiveText, cancelText, timeCount)
        }

        fun newInstance(title: String, content: CharSequence, isNeedCancelBtn: Boolean, positiveText: String, cancelText: String, timeCount: Int): CommonTipDialog2 {
            // These keys must match the ones read in init().
            val b = Bundle()
            b.putString("title", title)
            b.putCharSequence("content", content)
            b.putBoolean("isNeedCancelBtn", isNeedCancelBtn)
            b.putString("positiveText", positiveText)
            b.putString("cancelText", cancelText)
            b.putInt("timeCount",timeCount)
            val dialog = CommonTipDialog2()
            dialog.arguments = b
            return dialog
        }
    }
}
