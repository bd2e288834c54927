/*
 * Shows a centered, cancelable youth-mode prompt whose text fills the app name into the under_age
 * string. Tapping llGoto routes to the youth start screen through PRouter. Tapping tvClose
 * dismisses the dialog and then calls clickDismiss, which the caller must set first because it is
 * lateinit. getInstance hands out one shared instance kept in the companion object.
 */
package com.talbevia.live.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.talbevia.live.R
import com.quararen.prouter.PRouter
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

class YouthModeDialog : BaseDialogFragment() {
    companion object {
        private var instance: YouthModeDialog? = null

        /**
         * The same instance goes to every caller and is never reset here, so a clickDismiss set by
         * one caller stays in place for the next.
         */
        fun getInstance(): YouthModeDialog {
            if (instance == null) {
                instance = YouthModeDialog()
            }
            return instance!!
        }
    }

    interface ClickDismiss {
        fun onDismiss();
    }


    lateinit var clickDismiss: ClickDismiss

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_underage
    }

    init {
        applyGravityStyle(GravityEnum.Center);
        applyCancelable(true);
    }

    override fun init() {

        requireView().findViewById<TextView>(R.id.tv_content).setText(String.format(
            getString(R.string.under_age), getString(R.string.app_name)))

        requireView().findViewById<LinearLayout>(R.id.llGoto).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PRouter.navigation(activity,"/Youth/YouthStartActivity")
            }

        })

        requireView().findViewById<TextView>(R.id.tvClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog!!.dismiss()
                clickDismiss.onDismiss()
            }

        })
    }


    override fun createViewModelAndObserveLiveData() {

    }
}
