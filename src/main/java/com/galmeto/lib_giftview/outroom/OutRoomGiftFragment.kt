/*
 * Embeds the out-of-room gift panel as a plain fragment, using the same layout and arguments as
 * the dialog. Once the view exists, OutGiftPanel binds to it, and each gift the server accepts is
 * passed to giftWrapCallback.
 */
package com.galmeto.lib_giftview.outroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galmeto.base.bean.OutGiftWrap
import com.galmeto.live.R

/**
 * The out-of-room gift panel as a fragment (the chat input's gift panel); each accepted gift goes
 * to [giftWrapCallback].
 */
class OutRoomGiftFragment : Fragment() {

    /**
     * The callback is read each time a gift is accepted, so it can be set or changed at any point;
     * if it is null, accepted gifts go nowhere.
     */
    var giftWrapCallback: ((OutGiftWrap) -> Unit)? = null

    companion object {
        fun newInstance(targetUid: String, from_type: String, authid: String): OutRoomGiftFragment {
            return OutRoomGiftFragment().apply {
                arguments = OutGiftPanel.args(targetUid, from_type, authid)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_out_room_gift, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding waits for onViewCreated, because the panel observes through viewLifecycleOwner
        // and reads the arguments set in newInstance.
        OutGiftPanel.attach(this, view) { wrap ->
            giftWrapCallback?.invoke(wrap)
        }
    }
}
