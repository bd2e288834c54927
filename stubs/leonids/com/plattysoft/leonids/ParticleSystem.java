/*
 * Stand-in for leonids (com.plattysoft.leonids), which is not served.
 * A simple particle emitter: copies of a drawable are added to a parent view at an emitter point
 * and fly off in a random direction within an angle range, at a random speed, scale and spin,
 * each for timeToLive ms before it is removed.
 */
package com.plattysoft.leonids;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {

    private final ViewGroup parent;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> particles = new ArrayList<>();

    private float minScale = 1f;
    private float maxScale = 1f;
    private float minSpeed;
    private float maxSpeed;
    private int minAngle;
    private int maxAngle;
    private float minRotationSpeed;
    private float maxRotationSpeed;

    private Runnable emitter;

    public ParticleSystem(ViewGroup parentView, int maxParticles, Drawable drawable, long timeToLive) {
        this.parent = parentView;
        this.maxParticles = maxParticles;
        this.drawable = drawable;
        this.timeToLive = timeToLive;
    }

    /** Scale range of the particles. */
    public ParticleSystem b(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    /** Speed range in pixels per millisecond, and direction range in degrees (0 right, 90 down). */
    public ParticleSystem b(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.minSpeed = speedMin;
        this.maxSpeed = speedMax;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    /** Spin range in degrees per second. */
    public ParticleSystem a(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
        return this;
    }

    /** Emits from the point (in the parent) at the rate for emittingTime ms. */
    public void a(final int emitterX, final int emitterY, int particlesPerSecond, final int emittingTime) {
        stopEmitting();
        final long start = SystemClock.uptimeMillis();
        final long interval = Math.max(1, 1000 / Math.max(1, particlesPerSecond));
        emitter = new Runnable() {
            @Override
            public void run() {
                if (SystemClock.uptimeMillis() - start >= emittingTime) {
                    emitter = null;
                    return;
                }
                if (particles.size() < maxParticles) {
                    launch(emitterX, emitterY);
                }
                handler.postDelayed(this, interval);
            }
        };
        handler.post(emitter);
    }

    /** Stops emitting and removes the particles in flight. */
    public void a() {
        stopEmitting();
        for (ImageView particle : new ArrayList<>(particles)) {
            particle.animate().cancel();
            parent.removeView(particle);
        }
        particles.clear();
    }

    private void stopEmitting() {
        if (emitter != null) {
            handler.removeCallbacks(emitter);
            emitter = null;
        }
    }

    private void launch(int x, int y) {
        final ImageView particle = new ImageView(parent.getContext());
        Drawable.ConstantState state = drawable.getConstantState();
        particle.setImageDrawable(state != null ? state.newDrawable() : drawable);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        parent.addView(particle, new ViewGroup.LayoutParams(width, height));
        particles.add(particle);

        float scale = between(minScale, maxScale);
        particle.setScaleX(scale);
        particle.setScaleY(scale);
        particle.setTranslationX(x - width / 2f);
        particle.setTranslationY(y - height / 2f);

        double angle = Math.toRadians(between(minAngle, maxAngle));
        float distance = between(minSpeed, maxSpeed) * timeToLive;
        particle.animate()
                .translationXBy((float) (Math.cos(angle) * distance))
                .translationYBy((float) (Math.sin(angle) * distance))
                .rotationBy(between(minRotationSpeed, maxRotationSpeed) * timeToLive / 1000f)
                .setDuration(timeToLive)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        particles.remove(particle);
                        parent.removeView(particle);
                    }
                });
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }
}
