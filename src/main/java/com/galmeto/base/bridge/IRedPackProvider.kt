/*
 * An ARouter IProvider that hands out red-packet dialogs. One opens a packet from an IM message
 * and can take a change callback. One shows a room open result. One sends a packet in a room.
 */
package com.galmeto.base.bridge

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.galmeto.base.bean.RedEnvelopesInfo
import com.galmeto.base.bean.RedpacketModel
import com.galmeto.base.bean.RoomRedpackOpenResult
import com.tencent.imsdk.TIMMessage

interface IRedPackProvider : IProvider {

    fun getOpenDialog(context: Context, msg: TIMMessage, info: RedEnvelopesInfo, changeFun: (() -> Unit)?): Dialog

    fun getRoomOpenDialog(code: Int, result: RoomRedpackOpenResult): DialogFragment

    fun getRoomSendDialog(
        auid: String,
        anick: String,
        sendFun: ((DialogFragment, RedpacketModel) -> Unit)?
    ): DialogFragment

}
