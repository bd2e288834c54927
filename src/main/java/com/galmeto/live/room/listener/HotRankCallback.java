package com.galmeto.live.room.listener;

/** A tap on a user of the hot-rank pop-up: that user's id. */
public interface HotRankCallback {
    void onUserClick(String uid);
}
