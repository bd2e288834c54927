package com.galmeto.base.bridge

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.galmeto.base.bean.OutGiftWrap
import com.galmeto.base.dialog.lifecycledialog.BasePNdialogFragment

/**
 * 独立模块 实现的礼物
 */
interface IOutGifProvider : IProvider {

    /**
     * 独立模块送礼
     */
    fun newOutGiftDialog(targetUid:String, from_type:String,authid:String): BasePNdialogFragment<OutGiftWrap, Any>

    /**
     * 在房间内，管理员发送房间内发礼物
     */
    fun newOutRoomGiftFragment(targetUid:String, from_type:String,authid:String,call: ((OutGiftWrap) -> Unit)? = null): Fragment

}
