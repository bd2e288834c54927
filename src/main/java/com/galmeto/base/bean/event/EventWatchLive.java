package com.galmeto.base.bean.event;

import com.galmeto.base.bean.LiveModel;

/**
 * Asks the open live room to switch to liveModel.
 */
public class EventWatchLive {

    private final LiveModel liveModel;

    public EventWatchLive(LiveModel liveModel) {
        this.liveModel = liveModel;
    }
}
