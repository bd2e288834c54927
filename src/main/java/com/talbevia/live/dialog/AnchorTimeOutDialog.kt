/*
 * Provides a dialog that only inflates dialog_anchor_timeout and does no setup of its own.
 * getInstance lazily creates a single fragment kept in the companion, so every caller receives the
 * same object.
 */
package com.talbevia.live.dialog

import com.talbevia.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

class AnchorTimeOutDialog : BaseDialogFragment() {

    companion object {

        /**
         * Nothing here clears this reference, so it stays set after the dialog is dismissed.
         */
        private var instance: AnchorTimeOutDialog? = null

        private fun setInstance(instance: AnchorTimeOutDialog) {
            AnchorTimeOutDialog.instance = instance
        }

        private fun getOrCreateInstance(): AnchorTimeOutDialog? {
            if (instance == null) {
                setInstance(AnchorTimeOutDialog())
            }
            return instance
        }

        fun getInstance(): AnchorTimeOutDialog {
            return getOrCreateInstance()!!
        }

    }



    override fun getViewLayoutId(): Int {
        return R.layout.dialog_anchor_timeout
    }

    override fun init() {

    }

}
