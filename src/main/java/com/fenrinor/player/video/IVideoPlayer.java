package com.fenrinor.player.video;

import android.net.Uri;

import com.fenrinor.player.PlayerConfig;
import com.fenrinor.player.PlayerStatusListener;
import com.fenrinor.player.video.contronller.IController;

import java.util.Map;

/**
 * A player view: its source, its engine's state and its screen mode. Declared in Java so that
 * callers can read its getters both as calls and as properties.
 */
public interface IVideoPlayer {
    void setUp(Uri uri, Map<String, String> headers, boolean shouldReset);

    void start();

    void stop();

    void pause();

    void release();

    void prepareAsync();

    void seekTo(int pos);

    void setVolume(float volume);

    float getVolume();

    void setMuted(boolean muted);

    void setController(IController controller);

    PlayerConfig getPlayerConfig();

    void applyConfig(PlayerConfig config);

    void updateListener(PlayerStatusListener listener, boolean isAdd);

    Uri getPlayerUri();

    long getCurrentPosition();

    long getDuration();

    int getBufferPercentage();

    int getState();

    boolean isPlaying();

    boolean isStarted();

    boolean isPausing();

    boolean isPaused();

    boolean isBuffering();

    boolean isCompleted();

    boolean isError();

    boolean isPrepared();

    boolean isPreparing();

    boolean isIdle();

    /** True while paused, so that a() can go on. */
    default boolean h() {
        return isPausing() || isPaused();
    }

    /** Goes on from a pause. */
    default void a() {
        prepareAsync();
    }

    /** True while shown in its place in the page (neither full screen nor a tiny window). */
    default boolean isNormal() {
        return !isFullScreen();
    }

    default boolean isFullScreen() {
        return false;
    }

    /** The transparent player's video kind (21, 22 or 23); 0 for the other players. */
    default int getVideoKind() {
        return 0;
    }

    default boolean isVideoType21() {
        return getVideoKind() == 21;
    }

    default boolean isVideoType22() {
        return getVideoKind() == 22;
    }

    default boolean isVideoType23() {
        return getVideoKind() == 23;
    }

    default boolean isLandscape() {
        return false;
    }

    default boolean isTinyWindow() {
        return false;
    }

    /** Turns the screen; false when the player does not turn. */
    default boolean changeOrientation(boolean reverse) {
        return false;
    }

    default boolean switchToPortrait() {
        return false;
    }

    default void switchToLandscape() {
    }

    default boolean isMuted() {
        return getVolume() == 0f;
    }

    default float getSpeed() {
        return 1f;
    }

    /** A source with its cover picture; players that show no cover play the source alone. */
    default void setUp(Uri uri, Map<String, String> headers, Uri cover, boolean shouldReset) {
        setUp(uri, headers, shouldReset);
    }

    default void setCover(Uri cover) {
    }

    default void reset() {
    }

    default void enterFullScreen() {
    }

    default void exitFullScreen() {
    }
}
