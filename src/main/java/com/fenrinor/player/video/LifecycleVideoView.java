/*
 * A player view that builds its own media-player engine on first use and sends that engine its
 * surface and last source on each start. It caches view lookups by id, pauses on its page's
 * ON_PAUSE, and on ON_DESTROY releases and drops the engine.
 */
package com.fenrinor.player.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenrinor.player.AbsPlayerEngine;
import com.fenrinor.player.engine.EngineType;
import com.fenrinor.player.engine.HappyEngineFactor;

import java.util.HashMap;

/**
 * A player view with an engine of its own, shared by the pages of a video list: it pauses when
 * its page pauses and lets its engine go when the page is destroyed.
 */
public class LifecycleVideoView extends AbsVideoPlayer implements LifecycleObserver {
    private AbsPlayerEngine engine;
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    public LifecycleVideoView(Context context) {
        this(context, null);
    }

    public LifecycleVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LifecycleVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AbsPlayerEngine getPlayEngine() {
        // The engine is built once and kept; after onPageDestroy clears it, the next call builds a
        // new one with its config and listener.
        if (engine == null) {
            engine = HappyEngineFactor.createEngine(getContext().getApplicationContext(), EngineType.MEDIA_PLAYER);
            // Looping is always on, and caching is fixed by getCacheEnabled at build time.
            engine.applyConfig(engine.getPlayerConfig().withLooping(true).withCacheEnabled(getCacheEnabled()));
            engine.updateListener(getListener(), true);
        }
        return engine;
    }

    /** Plays the source set last, from its start. */
    @Override
    public void startPlay() {
        // With no source set, nothing happens and no engine is built.
        if (getPlayUri() == null) return;
        AbsPlayerEngine e = getPlayEngine();
        e.setSurface(getSurface());
        e.setUp(getPlayUri(), getHeaders(), false);
        e.startPlay();
    }

    @Override
    public View findCachedView(int viewId) {
        View view = viewCache.get(viewId);
        // A stored null still reads as a miss, so ids not found are searched again on each call;
        // entries stay until clearCache.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void clearCache() {
        viewCache.clear();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPagePause() {
        pause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onPageDestroy() {
        if (engine != null) {
            // The engine is released and nulled before releasePlayer, so a later getPlayEngine
            // builds a fresh one.
            engine.release();
            engine = null;
        }
        releasePlayer();
    }
}
