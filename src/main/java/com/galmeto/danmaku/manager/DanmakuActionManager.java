/*
 * Buffers entities in a first-in-first-out queue and hands them to registered channels whose
 * playing flag is false. Each add appends to the tail and then sweeps the channel list once. Any
 * idle channel in that sweep takes the next entity from the head. Channels must be registered
 * through addChannel before anything can be shown; until then, entities only pile up in the queue.
 */
package com.galmeto.danmaku.manager;

import com.galmeto.danmaku.DanmakuActionInter;
import com.galmeto.danmaku.model.DanmakuEntity;
import com.galmeto.danmaku.view.DanmakuChannel;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * DanmakuActionManager 负责分发弹幕数据给各个 channel，channel 是真正执行绘制，显示弹幕
 * DanmakuActionManager执行的发送弹幕的入口
 */

public class DanmakuActionManager implements DanmakuActionInter<DanmakuEntity> {

    /**
     * Walked in registration order, so earlier channels are offered entities first.
     */
    public List<DanmakuChannel> channels = new LinkedList<>();
    /**
     * Entities that no idle channel has taken yet. The oldest one sits at the head.
     */
    public Queue<DanmakuEntity> pendingEntities = new LinkedList<>();

    /**
     * While idle channels and waiting items remain, dispatch hands the items out.
     */
    public void triggerIdleChannels() {
        for (int i = 0; i < channels.size(); i++) {
            if (!channels.get(i).playing && pendingEntities.size() > 0) {
                // Each call sweeps every channel again, so one pass can run several full sweeps.
                // Once the queue is empty, the remaining calls hand out nothing.
                dispatch();
            }
        }
    }

    @Override
    public void addDanmu(DanmakuEntity o) {
        pendingEntities.add(o);
        dispatchPending();
    }
    @Override
    public void addPriorityDanmu(DanmakuEntity o) {
        // Appends at the tail exactly like addDanmu, so a priority entity still waits behind every
        // entity already queued.
        pendingEntities.add(o);
        dispatchPending();
    }
    @Override
    public void dispatch() {
        dispatchPending();
    }

    public void dispatchPending(){
        for (int i = 0; i < channels.size(); i++) {
            if (!channels.get(i).playing && pendingEntities.size() > 0) {
                // Polls only after the size check, so it never yields null from an empty queue.
                DanmakuEntity entity = pendingEntities.poll();
                channels.get(i).showDanmaku(entity);
            }
        }
    }

    public void addChannel(DanmakuChannel channel) {
        channels.add(channel);
    }
}
