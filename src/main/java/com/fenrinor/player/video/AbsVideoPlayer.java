package com.fenrinor.player.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.fenrinor.player.AbsPlayerEngine;
import com.fenrinor.player.PlayerConfig;
import com.fenrinor.player.PlayerStatusListener;
import com.fenrinor.player.R;
import com.fenrinor.player.engine.MediaPlayerEngine;
import com.fenrinor.player.video.contronller.IController;

import java.util.Map;

/**
 * A player view that draws its engine on a texture and hands the engine's states on to its
 * controller. Subclasses say which engine plays it and how it starts.
 */
public abstract class AbsVideoPlayer extends FrameLayout implements IVideoPlayer {
    private final TextureView textureView;
    private Surface surface;
    private boolean standInGiven;
    private Uri playUri;
    private Map<String, String> headers;
    private IController controller;
    private OrientationDetector orientationDetector;
    private boolean hardwareDecode;
    private boolean looping;
    private boolean cacheEnabled;
    private final PlayerStatusListener listener = new PlayerStatusListener() {
        @Override
        public void onPlayModeChanged(int model) {
            if (controller != null) controller.onPlayModeChanged(model);
        }

        @Override
        public void onPlayStateChanged(int status) {
            if (controller != null) controller.onPlayStateChanged(status);
        }
    };

    public AbsVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A stand-in handed out before the texture existed is swapped for the real surface here.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
                AbsPlayerEngine engine = standInGiven ? getPlayEngine() : null;
                if (engine != null) engine.setSurface(getSurface());
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.happyVideo);
            initAttrs(ta);
            ta.recycle();
        }
    }

    protected void initAttrs(TypedArray ta) {
        looping = ta.getBoolean(R.styleable.happyVideo_loop, false);
        cacheEnabled = ta.getBoolean(R.styleable.happyVideo_isUseCache, false);
    }

    /** The engine that plays this view now, or null while another view holds it. */
    public abstract AbsPlayerEngine getPlayEngine();

    public abstract void startPlay();

    public abstract View findCachedView(int viewId);

    public abstract void clearCache();

    public void releasePlayer() {
        if (controller != null) controller.reset();
    }

    public OrientationDetector getOrientationDetector() {
        return orientationDetector;
    }

    public Uri getPlayUri() {
        return playUri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public PlayerStatusListener getListener() {
        return listener;
    }

    public IController getController() {
        return controller;
    }

    public String getPlayTag() {
        return String.valueOf(playUri);
    }

    public boolean getHardwareDecode() {
        return hardwareDecode;
    }

    public boolean getLooping() {
        return looping;
    }

    public boolean getCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * The texture's surface; a stand-in is made at once, and not kept, when the view has not been
     * drawn yet, and the engine gets the real one once the texture is there.
     */
    public Surface getSurface() {
        if (surface == null) {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            standInGiven = texture == null;
            if (texture == null) return new Surface(new SurfaceTexture(0));
            surface = new Surface(texture);
        }
        return surface;
    }

    /** Puts the controller's view over the picture (add) or takes it off. */
    public void attachController(IController controller, boolean add) {
        View view = controller.getView();
        if (add) {
            if (view != this && view.getParent() == null) addView(view);
            controller.attach(this);
        } else {
            if (view != this && view.getParent() == this) removeView(view);
            controller.detach();
        }
    }

    public void setUp(Uri uri) {
        setUp(uri, null, true);
    }

    @Override
    public void setUp(Uri uri, Map<String, String> headers, boolean shouldReset) {
        if (shouldReset && playUri != null && !playUri.equals(uri) && getPlayEngine() != null) {
            getPlayEngine().stop();
        }
        this.playUri = uri;
        this.headers = headers;
    }

    @Override
    public void setController(IController controller) {
        if (this.controller != null) attachController(this.controller, false);
        this.controller = controller;
        attachController(controller, true);
    }

    @Override
    public void start() {
        AbsPlayerEngine engine = getPlayEngine();
        if (engine != null && (engine.isPausing() || engine.isPaused() || engine.isPrepared())) {
            engine.start();
        } else {
            startPlay();
        }
    }

    @Override
    public void stop() {
        AbsPlayerEngine engine = getPlayEngine();
        if (engine != null) engine.stop();
    }

    @Override
    public void pause() {
        AbsPlayerEngine engine = getPlayEngine();
        if (engine != null) engine.pause();
    }

    @Override
    public void release() {
        releasePlayer();
    }

    @Override
    public void prepareAsync() {
        AbsPlayerEngine engine = getPlayEngine();
        if (engine != null) engine.prepareAsync();
    }

    @Override
    public void seekTo(int pos) {
        AbsPlayerEngine engine = getPlayEngine();
        if (engine != null) engine.seekTo(pos);
    }

    @Override
    public void setVolume(float volume) {
        AbsPlayerEngine engine = getPlayEngine();
        if (engine != null) engine.setVolume(volume);
    }

    @Override
    public float getVolume() {
        AbsPlayerEngine engine = getPlayEngine();
        return engine != null ? engine.getVolume() : 0f;
    }

    @Override
    public void setMuted(boolean muted) {
        AbsPlayerEngine engine = getPlayEngine();
        if (engine != null) engine.setMuted(muted);
    }

    @Override
    public PlayerConfig getPlayerConfig() {
        AbsPlayerEngine engine = getPlayEngine();
        return engine != null ? engine.getPlayerConfig() : new PlayerConfig()
                .withHardwareDecode(hardwareDecode).withLooping(looping).withCacheEnabled(cacheEnabled);
    }

    @Override
    public void applyConfig(PlayerConfig config) {
        hardwareDecode = config.isHardwareDecode();
        looping = config.isLooping();
        cacheEnabled = config.isCacheEnabled();
    }

    @Override
    public void updateListener(PlayerStatusListener l, boolean isAdd) {
        AbsPlayerEngine engine = getPlayEngine();
        if (engine != null) engine.updateListener(l, isAdd);
    }

    @Override
    public Uri getPlayerUri() {
        return playUri;
    }

    @Override
    public long getCurrentPosition() {
        AbsPlayerEngine engine = getPlayEngine();
        return engine != null ? engine.getCurrentPosition() : 0L;
    }

    @Override
    public long getDuration() {
        AbsPlayerEngine engine = getPlayEngine();
        return engine != null ? engine.getDuration() : 0L;
    }

    @Override
    public int getBufferPercentage() {
        AbsPlayerEngine engine = getPlayEngine();
        return engine != null ? engine.getBufferPercentage() : 0;
    }

    @Override
    public int getState() {
        AbsPlayerEngine engine = getPlayEngine();
        return engine != null ? engine.getState() : -1;
    }

    @Override
    public boolean isPlaying() {
        AbsPlayerEngine engine = getPlayEngine();
        return engine != null && engine.isPlaying();
    }

    @Override
    public boolean isStarted() {
        AbsPlayerEngine engine = getPlayEngine();
        return engine != null && engine.isStarted();
    }

    @Override
    public boolean isPausing() {
        AbsPlayerEngine engine = getPlayEngine();
        return engine != null && engine.isPausing();
    }

    @Override
    public boolean isPaused() {
        AbsPlayerEngine engine = getPlayEngine();
        return engine != null && engine.isPaused();
    }

    @Override
    public boolean isBuffering() {
        AbsPlayerEngine engine = getPlayEngine();
        return engine != null && engine.isBuffering();
    }

    @Override
    public boolean isCompleted() {
        AbsPlayerEngine engine = getPlayEngine();
        return engine != null && engine.isCompleted();
    }

    @Override
    public boolean isError() {
        AbsPlayerEngine engine = getPlayEngine();
        return engine != null && engine.isError();
    }

    @Override
    public boolean isPrepared() {
        AbsPlayerEngine engine = getPlayEngine();
        return engine != null && engine.isPrepared();
    }

    @Override
    public boolean isPreparing() {
        AbsPlayerEngine engine = getPlayEngine();
        return engine != null && engine.isPreparing();
    }

    @Override
    public boolean isIdle() {
        AbsPlayerEngine engine = getPlayEngine();
        return engine == null || engine.isIdle();
    }
}
