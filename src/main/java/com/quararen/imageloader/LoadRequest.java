/*
 * Collects a Glide load's source and options and builds the Glide request only when into or
 * asBitmap runs. Each option setter stores the RequestOptions returned by the Glide call, so later
 * settings add to earlier ones, and a later setting of the same kind overrides the earlier one.
 * The thumbnail fraction and the animation are kept apart and applied when the load starts.
 */
package com.quararen.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.ViewAnimationFactory;
import com.quararen.imageloader.config.DiskCacheStrategy;
import com.quararen.imageloader.config.ShowStrategy;

/**
 * One image load, set up in any order and started by {@link #into(ImageView)} or
 * {@link #asBitmap(ImageLoadListener)}.
 */
public class LoadRequest {

    private final RequestManager manager;
    private Object model;
    private RequestOptions options = new RequestOptions();
    /**
     * 0 means no thumbnail; only positive values are applied.
     */
    private float thumbnail;
    private Animation animation;

    LoadRequest(RequestManager manager) {
        this.manager = manager;
    }

    /** The source: a url or path string, a Uri, a File or a resource id. */
    public LoadRequest e(Object model) {
        // The model is passed to Glide as it is; nothing checks it before the load starts.
        this.model = model;
        return this;
    }

    public LoadRequest placeholder(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    /** The drawable shown when the load fails. */
    public LoadRequest c(int resId) {
        options = options.error(resId);
        return this;
    }

    /** Transforms the bitmap (CircleCrop, RoundedCorners ...). */
    public LoadRequest a(Transformation<Bitmap> transformation) {
        options = options.transform(transformation);
        return this;
    }

    public LoadRequest a(DiskCacheStrategy strategy) {
        // This app's strategy is mapped to Glide's through the value the enum holds.
        options = options.diskCacheStrategy(strategy.glide());
        return this;
    }

    public LoadRequest showStrategy(ShowStrategy strategy) {
        // Only circle crop changes the options; any other strategy, or null, leaves them
        // unchanged.
        if (strategy == ShowStrategy.CIRCLE_CROP) {
            options = options.circleCrop();
        }
        return this;
    }

    /** Shows a copy at this fraction of the size first. */
    public LoadRequest thumbnail(float sizeMultiplier) {
        this.thumbnail = sizeMultiplier;
        return this;
    }

    public LoadRequest size(int width, int height) {
        // The image is loaded at this pixel size instead of the target view's size.
        options = options.override(width, height);
        return this;
    }

    /** The animation the image comes in with. */
    public LoadRequest animate(Animation animation) {
        this.animation = animation;
        return this;
    }

    public void into(ImageView view) {
        RequestBuilder<Drawable> builder = manager.load(model).apply(options);
        // With a fraction such as 0.1, a tenth-size copy shows while the full image loads.
        if (thumbnail > 0) {
            builder = builder.thumbnail(thumbnail);
        }
        if (animation != null) {
            // The given view animation plays as the drawable is set on the view.
            builder = builder.transition(
                    GenericTransitionOptions.with(new ViewAnimationFactory<Drawable>(animation)));
        }
        // Glide ties the load to the view, so a later load into the same view replaces this one.
        builder.into(view);
    }

    /** Loads the image as a bitmap and hands it, or the failure, to the listener. */
    public void asBitmap(final ImageLoadListener listener) {
        // The image is decoded to a Bitmap instead of a Drawable with the same options; the
        // animation is not used on this path.
        RequestBuilder<Bitmap> builder = manager.asBitmap().load(model).apply(options);
        if (thumbnail > 0) {
            builder = builder.thumbnail(thumbnail);
        }
        builder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<Bitmap> target, boolean isFirstResource) {
                // A null exception is replaced by one naming the model, so onFail never receives
                // null.
                listener.onFail(e != null ? e : new GlideException("load failed: " + model));
                // Returning false lets Glide go on with its usual failure handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // Returning false lets the bitmap reach the target below, which hands it to the
                // listener.
                return false;
            }
        }).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                listener.onSuccess(resource);
            }

            // Nothing here keeps the bitmap, so there is nothing to release when Glide clears it.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
