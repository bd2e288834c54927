/*
 * Keeps waiting notifications in a list and gives them to registered notify views whose playing
 * flag is false. Ordinary beans go to the tail and priority beans go to the head. Each add is
 * followed by one sweep that hands the head bean to every idle view in turn. With no views
 * registered, beans stay in the list.
 */
package com.galmeto.danmaku.manager;

import com.galmeto.danmaku.DanmakuActionInter;
import com.galmeto.danmaku.model.TopNotifyBean;
import com.galmeto.danmaku.view.TopNotifyAnimDanmu;

import java.util.LinkedList;
import java.util.List;

public class TopNotifyDanmakuManager implements DanmakuActionInter<TopNotifyBean> {

    public List<TopNotifyAnimDanmu> channels = new LinkedList<>();
    /**
     * A list rather than a queue, so priority beans can be inserted at index 0.
     */
    public List<TopNotifyBean> pendingBeans = new LinkedList<>();

    public void triggerIdleChannels() {
        for (int i = 0; i < channels.size(); i++) {
            if (!channels.get(i).playing && pendingBeans.size() > 0) {
                dispatch();
            }
        }
    }

    @Override
    public void addDanmu(TopNotifyBean o) {
        pendingBeans.add(o);
        dispatchPending();
    }

    @Override
    public void addPriorityDanmu(TopNotifyBean o) {
        // Goes ahead of everything already waiting. Two priority beans added back to back come out
        // newest first.
        pendingBeans.add(0,o);
        dispatchPending();
    }

    @Override
    public void dispatch() {
        dispatchPending();
    }

    public void dispatchPending() {
        for (int i = 0; i < channels.size(); i++) {
            if (!channels.get(i).playing && pendingBeans.size() > 0) {
                // Taken from the front, after the size check, so the list is never emptied past
                // zero.
                TopNotifyBean entity = pendingBeans.remove(0);
                channels.get(i).showNotify(entity);
            }
        }
    }

    public void addChannel(TopNotifyAnimDanmu channel) {
        channels.add(channel);
    }
}
