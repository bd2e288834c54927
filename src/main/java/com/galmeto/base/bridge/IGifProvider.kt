package com.galmeto.base.bridge

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.galmeto.base.BackpackListener
import com.galmeto.base.GiftModuleListener

/**
 * The gift panel module as the live room reaches it by route.
 */
interface IGifProvider : IProvider {

    fun get(): Int

    /** Makes the gift panel for one receiver; the later calls below act on the latest panel. */
    fun requestGiftFragment(
        giftReceiveId: String?,
        nickName: String?,
        userAvatar: String?,
        liverId: String?,
        firstChargeUrl: String?,
        isLiver: Boolean,
        isShowBackpack: Boolean,
        moduleListener: GiftModuleListener?,
        backpackListener: BackpackListener?,
        orderNum: Int,
        selectBackpack: Boolean,
        giftMembers: String?,
        roomType: Int
    ): Fragment

    fun refreshGift()

    fun refreshTs()

    fun release()

    fun setGoldCoins(goldCoins: String?)

    fun setGoldCoins(beishu: String?, integralNum: String?, tsGold: Int)

    fun resetData(liverId: String?, giftReceiveId: String?, userId: String?, roomId: String?, userAvatar: String?)
}
