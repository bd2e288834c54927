package com.galmeto.lib_giftview.outroom

import com.galmeto.base.bean.OutGiftWrap
import com.galmeto.base.dialog.lifecycledialog.BasePNdialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.live.R

/**
 * Sending a gift outside a room (moments): each gift the server accepts goes to the positive
 * listener with what was sent and the server's answer.
 */
class OutRoomGiftDialog : BasePNdialogFragment<OutGiftWrap, Any>() {

    companion object {
        fun newInstance(targetUid: String, from_type: String, authid: String): OutRoomGiftDialog {
            return OutRoomGiftDialog().apply {
                arguments = OutGiftPanel.args(targetUid, from_type, authid)
                applyGravityStyle(GravityEnum.Bottom)
            }
        }
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_out_room_gift

    override fun init() {
        OutGiftPanel.attach(this, requireView()) { wrap ->
            basePNdialogListener?.onDialogPositiveClick(this, wrap)
        }
    }
}
