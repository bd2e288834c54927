/*
 * Centered, non-cancelable dialog that shows an auto-playing animation with a play button and a
 * close button. Play opens a WebDialogFragment on the YIYUAN_PAY address through the stored
 * FragmentManager and then dismisses this dialog. Close first shows a BixinTipDialog, and only
 * that dialog's cancel choice closes this one.
 */
package com.galmeto.live.room.dialog

import android.content.DialogInterface
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.widget.SimpleWebpView
import com.galmeto.live.R
import web.WebDialogFragment

class YiyuanDialog : BaseDialogFragment() {
    /**
     * Must be set through setFragmentManager or showDialog before play is tapped; because the
     * property is lateinit, reading it earlier throws.
     */
    private lateinit var fragmentManagerr: FragmentManager

    init {
        applyCancelable(false)
        applyGravityStyle(GravityEnum.Center)
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManagerr = fragmentManager
    }

    fun showDialog(fragmentManager: FragmentManager) {
        this.fragmentManagerr = fragmentManager
        show(fragmentManager)
    }

    fun getManager(): FragmentManager {
        return fragmentManagerr
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_yi_yuan
    }

    override fun init() {
        requireView().findViewById<ImageView>(R.id.ivPlay).setOnClickListener {
            val model = WebTransportModel()
            model.url = WebUrlConfig.YIYUAN_PAY
            WebDialogFragment
                .newInstance().apply {
                    setTransportModel(model)
                }.show(getManager())
            dismiss()
        }

        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            BixinTipDialog(context)
                .apply {
                    setClickListener(object : BixinTipDialog.OnClickListener {
                        override fun onCancel() {
                            this@YiyuanDialog.dismiss()
                        }

                        override fun onSure() {


                        }

                    })
                }.show()

        }

        // The drawable is loaded first and auto-play is switched on after it.
        requireView().findViewById<SimpleWebpView>(R.id.webpView).loadRes(R.drawable.bixin)
        requireView().findViewById<SimpleWebpView>(R.id.webpView).setAutoPlay(true)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun createViewModelAndObserveLiveData() {
    }
}
