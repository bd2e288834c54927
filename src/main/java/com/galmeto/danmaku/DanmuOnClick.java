package com.galmeto.danmaku;

import com.galmeto.base.bean.LiveModel;

/** A tap on a transfer danmaku: the room it points to. */
public interface DanmuOnClick {
    void onClick(LiveModel liveModel);
}
