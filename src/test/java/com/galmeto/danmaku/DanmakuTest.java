package com.galmeto.danmaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galmeto.danmaku.manager.DanmakuActionManager;
import com.galmeto.danmaku.model.DanmakuEntity;
import com.galmeto.danmaku.view.DanmakuChannel;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/**
 * The room's danmaku lanes: a sent line slides across a free lane, and a line sent while every
 * lane is busy waits until one is free again.
 */
@RunWith(LiveTestRunner.class)
public class DanmakuTest {

    private static DanmakuEntity line(String nickName, String msg) {
        DanmakuEntity entity = new DanmakuEntity();
        entity.nickName = nickName;
        entity.msg = msg;
        entity.headPic = "";
        return entity;
    }

    @Test
    public void sentLinesShowOnFreeLanesAndALineWaitsForALaneToFree() {
        Activity main = AppHost.runUntil(AppHost.logIn("danmu_sender", "password1"), MainActivity.class);
        LinearLayout lanesView = new LinearLayout(main);
        lanesView.setOrientation(LinearLayout.VERTICAL);
        ((FrameLayout) main.findViewById(android.R.id.content)).addView(lanesView);
        DanmakuActionManager manager = new DanmakuActionManager();
        DanmakuChannel[] lanes = {new DanmakuChannel(main), new DanmakuChannel(main)};
        for (DanmakuChannel lane : lanes) {
            lane.setActionInter(manager);
            manager.addChannel(lane);
            lanesView.addView(lane);
        }

        manager.addDanmu(line("甲", "第一句"));
        manager.addDanmu(line("乙", "第二句"));
        manager.addDanmu(line("丙", "第三句"));

        List<String> first = AppHost.texts(main);
        assertTrue(first.toString(), first.contains("第一句") && first.contains("甲"));
        assertTrue(first.toString(), first.contains("第二句"));
        assertTrue(first.toString(), !first.contains("第三句"));
        assertEquals(1, manager.pendingEntities.size());

        // the first lane's line crosses the screen (its slide driven to the end, as the screen's
        // frames would); then that lane, not the busy one, takes the waiting line
        Animation slide = lanes[0].getChildAt(0).getAnimation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        slide.getTransformation(now, new Transformation());
        long end = Math.max(now, slide.getStartTime()) + slide.getStartOffset() + slide.getDuration() + 1;
        slide.getTransformation(end, new Transformation());
        assertTrue(slide.hasEnded());
        Await.until(() -> manager.pendingEntities.isEmpty());
        assertEquals("第三句", lanes[0].entity.msg);
        assertEquals("第二句", lanes[1].entity.msg);
    }

    @Test
    public void aLineSentAsAnotherEndsTakesTheLaneAndTheEndedLineGoes() {
        Activity main = AppHost.runUntil(AppHost.logIn("danmu_sender", "password1"), MainActivity.class);
        DanmakuActionManager manager = new DanmakuActionManager();
        DanmakuChannel lane = new DanmakuChannel(main);
        lane.setActionInter(manager);
        manager.addChannel(lane);
        ((FrameLayout) main.findViewById(android.R.id.content)).addView(lane);

        manager.addDanmu(line("甲", "第一句"));
        Animation slide = lane.getChildAt(0).getAnimation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        slide.getTransformation(now, new Transformation());
        long end = Math.max(now, slide.getStartTime()) + slide.getStartOffset() + slide.getDuration() + 1;
        slide.getTransformation(end, new Transformation());
        assertTrue(slide.hasEnded());
        // a line sent just as the first one ends takes the lane before the ended line is taken off
        manager.addDanmu(line("乙", "第二句"));
        assertEquals("第二句", lane.entity.msg);
        // the ended line is taken off the lane, not left standing at the end of its slide
        Await.until(() -> !AppHost.texts(lane).contains("第一句"));
    }
}
