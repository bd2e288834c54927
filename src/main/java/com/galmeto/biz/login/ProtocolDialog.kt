/*
 * Shows the privacy protocol page in a WebView inside a non-cancelable, centered dialog, with
 * cancel and confirm buttons that report to the default listener. Confirming stores a read flag in
 * the "protocolConfig" preferences before the listener is told. A host activity can be stored with
 * setActivity or showWithActivity and read back with getHostActivity. TipBuild creates a dialog
 * through create() and attaches a listener when one was set.
 */
package com.galmeto.biz.login

import androidx.fragment.app.FragmentManager

import com.quararen.frame.FinalActivity
import com.quararen.ut.SpUtil
import com.galmeto.base.BaseApplication
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.env.WebUrlConfig
import kotlinx.android.synthetic.main.dialog_protocol_login.*

class ProtocolDialog : BaseDialogFragment() {

    private var activity: FinalActivity? = null

    init {
        applyCancelable(false)
        applyGravityStyle(GravityEnum.Center)
    }

    companion object {
        fun create(): ProtocolDialog {
            return ProtocolDialog()
        }
    }

    fun setActivity(activity: FinalActivity?) {
        this.activity = activity
    }

    fun getHostActivity(): FinalActivity? {
        return activity
    }

    override fun getViewLayoutId() = R.layout.dialog_protocol_login

    override fun init() {

        btnCancel.setOnClickListener {
            // A new object is passed as the payload; listeners get no data from the dialog.
            mDefaultListener?.onDialogNegativeClick(this, Any())
        }
        btnConfirm.setOnClickListener {
            // The flag is written before the positive callback, so a listener that reads it sees
            // true.
            SpUtil.getInstance("protocolConfig").putBoolean("isReadProtocol", true)
            mDefaultListener?.onDialogPositiveClick(this, Any())
        }
        webView.run {
            settings.javaScriptEnabled = true
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            settings.defaultTextEncodingName = "UTF-8"
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            // The query is appended with "&", so the configured base URL is expected to already
            // carry a query; the app id and channel are added as parameters.
            loadUrl("${WebUrlConfig.privacyscCh}&app=${BaseApplication.appId}&tune=${BaseApplication.chanic}")
        }
    }

    // The activity is set before show, so it can be read once the dialog is created.
    fun showWithActivity(fragmentManager: FragmentManager, activity: FinalActivity): BaseDialogFragment {
        this.activity = activity
        super.show(fragmentManager)
        return this
    }

    override fun createViewModelAndObserveLiveData() {

    }

    class TipBuild {

        private var title = ""
        private var content = ""
        private var confirmText = "确定"
        private var listener: BaseDialogFragment.BaseDialogListener? = null
        private var cancelable = true

        fun setContent(content: String): TipBuild {
            this.content = content
            return this
        }

        fun setConfirmText(confirm: String): TipBuild {
            this.confirmText = confirm
            return this
        }

        fun setTitle(tittle: String): TipBuild {
            this.title = tittle
            return this
        }

        fun setCancelable(cancelable: Boolean): TipBuild {
            this.cancelable = cancelable
            return this
        }

        fun setListener(listener: BaseDialogFragment.BaseDialogListener): TipBuild {
            this.listener = listener
            return this
        }

        /**
         * Only the listener reaches the dialog; build() sets no other field on it.
         */
        fun build(): ProtocolDialog {
            val dialog = create()
            listener?.let {
                dialog.setDefaultListener(it)
            }

            return dialog
        }

    }
}
