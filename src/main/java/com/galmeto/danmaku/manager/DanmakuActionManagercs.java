/*
 * Queues transfer models and hands each one, together with the click listener given at
 * construction, to the first registered channel found idle. Adding a model, by either add method,
 * puts it at the tail and runs one sweep over the channels. In that sweep, every channel whose
 * playing flag is false takes the next model from the head. triggerIdleChannels and dispatch only
 * repeat that sweep. Models stay queued while no channel is registered or idle.
 */
package com.galmeto.danmaku.manager;

import com.galmeto.danmaku.DanmakuActionInter;
import com.galmeto.danmaku.DanmuOnClick;
import com.galmeto.danmaku.model.AlltransferModel;
import com.galmeto.danmaku.view.Danmakuchuansong;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * DanmakuActionManager 负责分发弹幕数据给各个 channel，channel 是真正执行绘制，显示弹幕
 * DanmakuActionManager执行的发送弹幕的入口
 */

public class DanmakuActionManagercs implements DanmakuActionInter<AlltransferModel> {
    /**
     * Set once in the constructor and passed unchanged to every showTransfer call, so all channels
     * share one listener. A null given here is passed on as null.
     */
    private DanmuOnClick clickListener;
    public List<Danmakuchuansong> channels = new LinkedList<>();
    /**
     * First-in-first-out buffer of models that no idle channel has taken yet.
     */
    public Queue<AlltransferModel> pendingModels = new LinkedList<>();


    public DanmakuActionManagercs(DanmuOnClick clickListener) {
        this.clickListener = clickListener;
    }

    private void dispatchPending() {
        for (int i = 0; i < channels.size(); i++) {
            // The size check comes before poll, so a channel is never handed a null from an empty
            // queue.
            if (!channels.get(i).playing && pendingModels.size() > 0) {
                AlltransferModel model = pendingModels.poll();
                channels.get(i).showTransfer(model, clickListener);
            }
        }
    }
    @Override
    public void addDanmu(AlltransferModel o) {
        pendingModels.add(o);
        dispatchPending();
    }
    @Override
    public void addPriorityDanmu(AlltransferModel o) {
        // Appended at the tail like addDanmu, so it gets no earlier turn than models already
        // waiting.
        pendingModels.add(o);
        dispatchPending();
    }
    @Override
    public void dispatch() {
        dispatchPending();
    }
    /**
     * Nudges idle channels while models are waiting: dispatch hands them the
     * next models.
     */
    public void triggerIdleChannels() {
        for (int i = 0; i < channels.size(); i++) {
            if (!channels.get(i).playing && pendingModels.size() > 0) {
                // Each idle channel found starts a full sweep of all channels, so several sweeps
                // can run in one pass. Once the queue is empty, later sweeps do nothing.
                dispatch();
            }
        }
    }

    public void addChannel(Danmakuchuansong channel) {
        channels.add(channel);
    }
}
