/*
 * Shows a centered, non-cancelable dialog whose body text has two tappable red links. Each link
 * opens an in-app web page, and the device locale's country decides which URL it uses. Confirm
 * stores a read flag in the protocolConfig preferences, dismisses the dialog and then calls the
 * listener's positive callback. Cancel calls the negative callback and then dismisses. Callers get
 * an instance from create() or from the nested TipBuild, whose build() attaches a listener, and
 * then show it with showInActivity, which also records the host.
 */
package com.galmeto.biz.login

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.quararen.frame.FinalActivity
import com.quararen.logger.LogUtil
import com.quararen.ut.SpUtil
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.env.WebUrlConfig

import web.WebActivity

class ProtocolTipDialog : BaseDialogFragment() {
    /**
     * Set by setHostActivity or showInActivity and returned by getHostActivity; it stays null
     * until one of them runs.
     */
    private var hostActivity: FinalActivity? = null

    init {
        // Applied at construction, so the dialog is non-cancelable before any show call.
        applyCancelable(false)
        applyGravityStyle(GravityEnum.Center)
    }

    fun setHostActivity(activity: FinalActivity?) {
        hostActivity = activity
    }

    fun getHostActivity(): FinalActivity? {
        return hostActivity
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_pro_tip
    }

    override fun init() {
        // The spans index the resolved string, so R.string.protocol must have at least 47
        // characters in every translation or setSpan throws. The ranges are end-exclusive: 34 to
        // 40 covers indices 34 through 39, which is six characters.
        val protocol = SpannableString(getString(R.string.protocol))
        // The two links cover fixed character ranges of R.string.protocol
        protocol.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                LogUtil.d("onClickonClick11")


                val model = WebTransportModel()
                model.title = "用户协议"
                // Country code CN selects the Ch agreement URL; every other country selects the Hk
                // one.
                if (resources.configuration.locale.country == "CN"){
                    model.url = WebUrlConfig.lanprotocolscCh
                }else{
                    model.url = WebUrlConfig.lanprotocolscHk
                }

                // activity here is the fragment's current host, not the hostActivity field.
                WebActivity.start(activity, model)
            }

            // Keeps the default link drawing but makes the link red and removes the underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.RED
                ds.isUnderlineText = false
            }
        }, 34, 40, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        protocol.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                LogUtil.d("onClickonClick22")

                val model = WebTransportModel()
                model.title = "隐私政策"
                // Uses the same country rule as the agreement link, choosing between the two
                // privacy URLs.
                if (resources.configuration.locale.country == "CN"){
                    model.url = WebUrlConfig.privacyscCh
                }else{
                    model.url = WebUrlConfig.privacyscHk
                }

                WebActivity.start(activity, model)

            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.RED
                ds.isUnderlineText = false
            }
        }, 41, 47, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        view!!.findViewById<TextView>(R.id.tvContent).text = protocol
        // LinkMovementMethod routes taps on the text to the ClickableSpan onClick handlers;
        // without it the links would only be colored.
        view!!.findViewById<TextView>(R.id.tvContent).movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the background flash on a tapped link.
        view!!.findViewById<TextView>(R.id.tvContent).highlightColor = Color.TRANSPARENT
        view!!.findViewById<Button>(R.id.btnCancel)
            .setOnClickListener {
                // Cancel calls the listener before dismissing and writes no preference.
                mDefaultListener?.onDialogNegativeClick(this, Any())
                dismiss()
            }
        view!!.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // The flag is saved before dismiss and before the positive callback, so the listener
            // already sees isReadProtocol set to true.
            SpUtil.getInstance("protocolConfig").putBoolean("isReadProtocol", true)
            dismiss()
            mDefaultListener?.onDialogPositiveClick(this, Any())
        }


    }

    override fun createViewModelAndObserveLiveData() {

    }

    /**
     * Records the host activity before showing and returns this dialog so the call can be chained.
     */
    fun showInActivity(fragmentManager: FragmentManager, activity: FinalActivity): BaseDialogFragment {
        hostActivity = activity
        show(fragmentManager)
        return this
    }

    companion object {
        fun create(): ProtocolTipDialog {
            return ProtocolTipDialog()
        }
    }

    /**
     * Fluent builder: each with* method returns the same builder so calls can be chained.
     */
    class TipBuild {
        private var listener: BaseDialogFragment.BaseDialogListener? = null
        private var title = ""
        private var content = ""
        private var confirmText = "确定"
        private var cancelable = true
        fun withContent(content: String): TipBuild {
            this.content = content
            return this
        }

        fun withConfirmText(confirm: String): TipBuild {
            confirmText = confirm
            return this
        }

        fun withTitle(tittle: String): TipBuild {
            title = tittle

            return this
        }

        fun withCancelable(cancelable: Boolean): TipBuild {
            this.cancelable = cancelable
            return this

        }

        fun withListener(listener: BaseDialogFragment.BaseDialogListener): TipBuild {
            this.listener = listener
            return this

        }

        /**
         * Creates a new dialog on every call and attaches the listener only when withListener was
         * called.
         */
        fun build(): ProtocolTipDialog {

            val dialog = ProtocolTipDialog.create()
            listener?.let {
                dialog.setDefaultListener(it)
            }
            return dialog
        }
    }
}
