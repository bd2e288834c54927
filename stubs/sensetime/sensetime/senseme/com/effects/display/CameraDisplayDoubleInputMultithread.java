/*
 * Stand-in for the SenseTime effects SDK (sensetime.senseme.com.effects), a camera renderer with
 * native code that is not served. Effects are not applied: frames and textures pass on unchanged.
 * Called under one-letter names, kept as the callers call them.
 */
package sensetime.senseme.com.effects.display;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The camera display. There is no camera here, so no frame reaches the status listener; the
 * effect settings (beautify, filter, sticker, makeup, object tracking) are kept as chosen and
 * change no picture, as the effects engine is not here.
 */
public class CameraDisplayDoubleInputMultithread {
    private OnRendererStatusListener listener;
    private Handler handler;
    private boolean resumed;
    private boolean released;
    private final java.util.Map<Integer, Float> beautyParams = new java.util.HashMap<>();
    private final java.util.Map<Integer, String> makeups = new java.util.HashMap<>();
    private final java.util.Map<Integer, Float> makeupStrengths = new java.util.HashMap<>();
    private float filterStrength;
    private String filterPath;
    private String stickerPath;
    private int beautyLevel;
    private boolean filterOn;
    private boolean makeupOn;
    private boolean trackingOn;
    private boolean stickersOn;
    private boolean beautifyOn;

    public CameraDisplayDoubleInputMultithread(Context context, ChangePreviewSizeListener listener,
                                               GLSurfaceView surfaceView) {
    }

    /** Sets the renderer status listener, or clears it with null. */
    public void a(OnRendererStatusListener listener) {
        this.listener = listener;
    }

    /** Sets the handler that would get rendered images. */
    public void a(Handler handler) {
        this.handler = handler;
    }

    /** A start-up flag of the display; nothing here depends on it. */
    public void a(boolean flag) {
    }

    /** A start-up flag of the display; nothing here depends on it. */
    public void b(boolean flag) {
    }

    /** Filter strength, 0..1. */
    public void a(float strength) {
        filterStrength = strength;
    }

    /** Beauty parameter of a key, 0..1. */
    public void a(int key, float value) {
        beautyParams.put(key, value);
    }

    /** Makeup of a group, from a file path. */
    public void a(int group, String path) {
        makeups.put(group, path);
    }

    /** Beauty level. */
    public void b(int level) {
        beautyLevel = level;
    }

    /** Makeup strength of a group, 0..1. */
    public void b(int group, float strength) {
        makeupStrengths.put(group, strength);
    }

    /** Filter on or off. */
    public void c(boolean enabled) {
        filterOn = enabled;
    }

    /** Sticker, from a file path. */
    public void c(String path) {
        stickerPath = path;
    }

    /** Removes the makeup of a group. */
    public void c(int group) {
        makeups.remove(group);
    }

    /** Filter, from a file path. */
    public void d(String path) {
        filterPath = path;
    }

    /** Makeup on or off. */
    public void d(boolean enabled) {
        makeupOn = enabled;
    }

    /** Object tracking on or off. */
    public void e(boolean enabled) {
        trackingOn = enabled;
    }

    /** Stickers on or off. */
    public void f(boolean enabled) {
        stickersOn = enabled;
    }

    /** Beautify on or off. */
    public void h(boolean enabled) {
        beautifyOn = enabled;
    }

    /** Removes every sticker. */
    public void w() {
        stickerPath = null;
    }

    /** Restarts object tracking. */
    public void x() {
    }

    /** Releases the display: the listener and handler are dropped. */
    public void t() {
        released = true;
        resumed = false;
        listener = null;
        handler = null;
    }

    /** Pauses. */
    public void u() {
        resumed = false;
    }

    /** Resumes. */
    public void v() {
        if (!released) {
            resumed = true;
        }
    }

    /** Releases the textures. */
    public void A() {
    }

    /** Creates the textures. */
    public void B() {
    }

    /** Told about the surface and, for each camera frame, handed the frame unchanged. */
    public interface OnRendererStatusListener {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void setPreviewSize(int width, int height);

        int processFrame(byte[] data, int format, int width, int height, long timestampNs);

        void onDestroy2();
    }
}
