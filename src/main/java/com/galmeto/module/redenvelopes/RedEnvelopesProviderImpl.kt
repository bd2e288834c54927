/*
 * Routed at "/redenvelopes/open" as the IRedPackProvider, so other modules can get this module's
 * red-envelope dialogs. Each getter builds a new dialog from the arguments it receives. init does
 * nothing.
 */
package com.galmeto.module.redenvelopes

import android.app.Dialog
import android.content.Context

import androidx.fragment.app.DialogFragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.galmeto.base.bean.RedEnvelopesInfo
import com.galmeto.base.bean.RedpacketModel
import com.galmeto.base.bean.RoomRedpackOpenResult
import com.galmeto.base.bridge.IRedPackProvider
import com.tencent.imsdk.TIMMessage

@Route(path = "/redenvelopes/open")
class RedEnvelopesProviderImpl : IRedPackProvider{

    override fun init(context: Context?) {

    }

    /**
     * Passes the message, info and callback straight to the dialog, which calls changeFun after
     * writing a new status.
     */
    override fun getOpenDialog(context: Context, msg: TIMMessage, info: RedEnvelopesInfo, changeFun: (() -> Unit)?): Dialog {
        return RedEnvelopesOpenDialog(context, msg, info, changeFun)
    }

    override fun getRoomOpenDialog(code: Int, result: RoomRedpackOpenResult): DialogFragment {
        return RedpackRoomOpenDialog.newInstance(code, result)
    }

    /**
     * sendFun is forwarded unchanged to RedpackRoomSendDialog.newInstance.
     */
    override fun getRoomSendDialog(auid: String, anick: String, sendFun: ((DialogFragment, RedpacketModel) -> Unit)?): DialogFragment {
        return RedpackRoomSendDialog.newInstance(auid, anick, sendFun)
    }

}
