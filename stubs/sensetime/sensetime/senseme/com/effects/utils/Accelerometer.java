/*
 * Stand-in for the SenseTime effects SDK (sensetime.senseme.com.effects), a camera renderer with
 * native code that is not served. Effects are not applied: frames and textures pass on unchanged.
 * Called under one-letter names, kept as the callers call them.
 */
package sensetime.senseme.com.effects.utils;

import android.content.Context;

/** Device orientation for the renderer; nothing reads it here, so it is only started and stopped. */
public class Accelerometer {
    private boolean started;

    public Accelerometer(Context context) {
    }

    /** Starts listening. */
    public void b() {
        started = true;
    }

    /** Stops listening. */
    public void c() {
        started = false;
    }
}
