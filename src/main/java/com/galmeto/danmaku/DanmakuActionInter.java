package com.galmeto.danmaku;

/**
 * A queue of danmaku items shown on a set of channels: items are added (at the tail, or first),
 * handed to idle channels by dispatch, and a channel reports onFinish when it is free again.
 */
public interface DanmakuActionInter<T> {
    void addDanmu(T item);

    void addPriorityDanmu(T item);

    void dispatch();

    /** A channel finished showing its item: the next waiting item goes out. */
    default void onFinish() {
        dispatch();
    }
}
