/*
 * Makes the out-of-room gift dialog and fragment available at the ARouter path
 * /giftview/outRoomGiftDialog through IOutGifProvider. Both factories pass the target uid,
 * from_type and authid straight to the newInstance builders.
 */
package com.galmeto.lib_giftview

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmeto.base.bean.OutGiftWrap
import com.galmeto.base.bridge.IOutGifProvider
import com.galmeto.base.dialog.lifecycledialog.BasePNdialogFragment
import com.galmeto.lib_giftview.outroom.OutRoomGiftDialog
import com.galmeto.lib_giftview.outroom.OutRoomGiftFragment

@Route(path = "/giftview/outRoomGiftDialog")
class OutGiftProviderImpl : IOutGifProvider {

    override fun newOutGiftDialog(targetUid: String, from_type: String, authid: String): BasePNdialogFragment<OutGiftWrap, Any> {
        return OutRoomGiftDialog.newInstance(targetUid, from_type, authid)
    }

    override fun init(context: Context?) {

    }

    /**
     * Sets the optional callback on the new fragment as giftWrapCallback. A null callback is
     * passed on as it is.
     */
    override fun newOutRoomGiftFragment(targetUid: String, from_type: String, authid: String, call: ((OutGiftWrap) -> Unit)?): Fragment {
        return OutRoomGiftFragment.newInstance(targetUid, from_type, authid).apply {
            this.giftWrapCallback = call
        }
    }
}
