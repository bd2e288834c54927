package com.galmeto.base.bridge

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The live room's current state as other modules read it by route.
 */
interface ILiveStateProvider : IProvider {

    fun getCurrentLiverId(): String?

    fun getCurrentGuestId(): String?

    fun getCurrentGuestName(): String?

    fun getCurrentRoomType(): Int
}
