/*
 * Shows a centered, cancelable dialog with an activity image passed in through fragment arguments,
 * and saves the current show time in shared preferences each time its view is set up. newInstance
 * puts the ActiveModel in a Bundle under the companion key, and init reads it back with that same
 * key, so the dialog must be built through newInstance for the image to appear. Both buttons only
 * close the dialog.
 */
package com.talbevia.live.dialog

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import com.talbevia.live.R
import com.talbevia.live.utils.ActiveUtils
import com.quararen.imageloader.ImageLoader
import com.quararen.ut.SpUtil
import com.galmeto.base.bean.ActiveModel
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

class ActiveDialog : BaseDialogFragment() {


    private var activeModel: ActiveModel? = null

    companion object {

        /**
         * The Bundle key shared by newInstance and init; changing it on one side only leaves
         * activeModel null.
         */
        private var keyActiveModel = "key_Active_Model_ActiveDialog"

        fun newInstance(
            activeModel: ActiveModel
        ): ActiveDialog {
            val args = Bundle()
            val fragment =
                ActiveDialog()
            args.putParcelable(getKey(), activeModel)
            fragment.arguments = args
            return fragment
        }

        fun getKey(): String {
            return keyActiveModel
        }

    }

    init {
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(true)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_active
    }

    override fun init() {
        // Saved before the arguments are read, so the show time is recorded even when no model was
        // passed.
        val lastShowTime = ActiveUtils.formatDate(System.currentTimeMillis().toString())
        SpUtil.getInstance(SPConstant.AppConfig.spName)
            .putString(SPConstant.AppConfig.KEY_LAST_SHOW_ACTIVE_DIALOG, lastShowTime)

        arguments?.run {
            activeModel = getParcelable(getKey())
        }

        // Without a model, the background image view keeps whatever the layout gives it.
        activeModel?.run {
            ImageLoader.with(context).e(img)
                .into(requireView().findViewById<ImageView>(R.id.active_bg))
        }

        requireView().findViewById<Button>(R.id.btnDetail).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            dismiss()
        }
    }

    override fun createViewModelAndObserveLiveData() {

    }

}
