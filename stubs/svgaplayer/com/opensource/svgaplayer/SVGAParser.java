/*
 * Stand-in for SVGAPlayer 2.x (com.opensource.svgaplayer), which is not served.
 * Decodes nothing: every parse reports, on the main thread, an animation with no frames to the
 * completion's onComplete.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    /** From a url. */
    public void b(URL url, ParseCompletion callback) {
        complete(callback);
    }

    /** From a file in the app's assets. */
    public void b(String assetsName, ParseCompletion callback) {
        complete(callback);
    }

    /** From a stream, cached under the key; the stream is closed when asked. */
    public void a(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        if (closeInputStream) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // nothing more is read from it
            }
        }
        complete(callback);
    }

    private void complete(final ParseCompletion callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(new SVGAVideoEntity());
            }
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
