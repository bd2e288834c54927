/*
 * Stand-in for SVGAPlayer 2.x (com.opensource.svgaplayer), which is not served.
 * An ImageView that plays an SVGADrawable. The animations here have no frames, so a pass shows
 * the drawable (a blank placeholder) for one frame's time and ends. h() starts playing; after each
 * pass the callback hears onRepeat, or, once the loop count b(int) is reached, onStep at 100 %
 * and onFinished. Loop count 0 repeats until stopped.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private boolean animating;
    private int passesDone;

    private final Runnable endOfPass = new Runnable() {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            passesDone++;
            if (loops > 0 && passesDone >= loops) {
                animating = false;
                if (clearsAfterStop) {
                    setImageDrawable(null);
                }
                if (callback != null) {
                    callback.onStep(0, 1.0);
                    callback.onFinished();
                }
            } else {
                if (callback != null) {
                    callback.onRepeat();
                }
                if (animating) {
                    handler.postDelayed(this, passMillis());
                }
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Number of passes to play; 0 plays until stopped. */
    public void b(int loops) {
        this.loops = loops;
    }

    /** Whether stopping clears the drawable. */
    public void a(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void a(SVGACallback callback) {
        this.callback = callback;
    }

    /** Starts playing the drawable set on this view, from the first pass. */
    public void h() {
        handler.removeCallbacks(endOfPass);
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        animating = true;
        passesDone = 0;
        handler.postDelayed(endOfPass, passMillis());
    }

    /** Whether an animation is playing. */
    public boolean f() {
        return animating;
    }

    /** Stops, clearing the drawable if clearsAfterStop is set. */
    public void i() {
        b(clearsAfterStop);
    }

    /** Stops, clearing the drawable when asked to. */
    public void b(boolean clear) {
        animating = false;
        handler.removeCallbacks(endOfPass);
        if (clear) {
            setImageDrawable(null);
        }
    }

    private long passMillis() {
        Drawable drawable = getDrawable();
        SVGAVideoEntity entity = drawable instanceof SVGADrawable ? ((SVGADrawable) drawable).videoItem : null;
        int fps = entity == null ? 20 : entity.fps;
        int frames = entity == null ? 0 : entity.frames;
        return Math.max(1, frames) * 1000L / fps;
    }
}
