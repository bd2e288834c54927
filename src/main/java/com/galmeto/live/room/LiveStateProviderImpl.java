/*
 * Exposes the current live room state to other modules through the routed ILiveStateProvider
 * interface. Each getter reads the static LiveStateManager, so callers always see its current
 * values and this class keeps no state.
 */
package com.galmeto.live.room;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galmeto.base.bridge.ILiveStateProvider;
import com.galmeto.base.utils.LiveStateManager;

@Route(path = "/liveroom/LIVE_STATE")
public class LiveStateProviderImpl implements ILiveStateProvider {

    @Override
    public String getCurrentGuestId() {
        return LiveStateManager.getCurrentGuestId();
    }

    @Override
    public String getCurrentGuestName() {
        return LiveStateManager.getCurrentGuestName();
    }

    @Override
    public int getCurrentRoomType() {
        return LiveStateManager.getCurrentRoomType();
    }

    /**
     * Needs no setup, because every value is read from LiveStateManager when it is requested.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public String getCurrentLiverId() {
        return LiveStateManager.getLiverId();
    }
}
