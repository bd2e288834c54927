/*
 * Bottom-aligned, cancelable dialog with one button. Tapping the button disables it, shows the
 * linking tip and notifies the default listener. Dismissing the dialog re-enables the button and
 * restores the start tip, so the next showing begins in its initial state.
 */
package com.galmeto.live.room.dialog

import android.content.DialogInterface
import android.widget.ImageView
import android.widget.TextView
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.live.R

class ToLinkMacDialog : BaseDialogFragment() {
    init {
        applyCancelable(true)
        applyGravityStyle(GravityEnum.Bottom)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_to_link_mac
    }

    override fun init() {
        requireView().findViewById<ImageView>(R.id.ivToLinkMac).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.ivToLinkMac).isEnabled = false
            requireView().findViewById<TextView>(R.id.tvLinkStatus).text = getString(R.string.linking_mac_tip)
            // The dialog is not dismissed here; it keeps showing the linking tip until it is
            // closed.
            mDefaultListener?.onDialogPositiveClick(this, Unit)
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        requireView().findViewById<ImageView>(R.id.ivToLinkMac).isEnabled = true
        requireView().findViewById<TextView>(R.id.tvLinkStatus).text = getString(R.string.to_start_link_mac_tip)
        super.onDismiss(dialog)
    }
}
