/*
 * Displays an image, loaded from an asset, a network URL or a resource id, in a drawee view, with
 * optional control of animation playback. Each load call creates a fresh controller builder, keeps
 * it in builder and installs its controller. The setAutoPlay and setPlayControRepeat methods then
 * reuse that builder, add auto-play and a controller listener, and install a new controller. When
 * the final image is set, the listener stores the animated drawable in mAnimatable, which
 * isRuning, start and stop act on. A load call must therefore come before any play-mode call, and
 * playback control only works once the image has arrived.
 */
package com.galmeto.base.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Description:带混合播放模式的webp显示视图
 */
public class SimpleWebpView extends SimpleDraweeView {

    /**
     * Set only by the controller listeners in onFinalImageSet. It stays null until a play-mode
     * method has run and the image has finished loading, so start and stop do nothing and isRuning
     * reports false before then.
     */
    private AnimatedDrawable2 mAnimatable = null;
    /**
     * Holds the builder from the latest load call. It is null until a load method runs, so the
     * play-mode methods must follow a load.
     */
    private PipelineDraweeControllerBuilder builder;

    public SimpleWebpView(Context context) {
        super(context);
    }

    public SimpleWebpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a request for the URI and installs a controller with no listener and no auto-play
     * setting. A later play-mode call replaces this controller with one built from the same
     * builder.
     */
    private void load(Uri uri) {

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        builder = Fresco.newDraweeControllerBuilder();
        builder.setImageRequest(imageRequestBuilder.build());
        setController(builder.build());
    }

    /**
     * Returns false while no animated drawable has been captured; otherwise returns whatever the
     * drawable reports.
     */
    public boolean isRuning() {

        if (mAnimatable != null) {
            return mAnimatable.isRunning();
        }
        return false;
    }


    public void loadAsset(String assetName) {
        load(Uri.parse(("asset:///" + assetName)));
    }

    public void loadNet(String url) {
        load(Uri.parse((url)));
    }

    public void loadRes(int resId) {
        load(Uri.parse(("res:///" + resId)));
    }

    /**
     * Only records the animatable and attaches no animation listener. It builds on the builder
     * from the last load, so a load must have happened first.
     */
    public void setAutoPlay(boolean autoPlay) {
        builder.setAutoPlayAnimations(autoPlay);
        builder.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // The cast assumes the final image is an animated drawable; a null animatable
                // stays null.
                final AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) animatable;
                mAnimatable = animatedDrawable;
            }

            @Override
            public void onRelease(String id) {
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
            }
        });
        setController(builder.build());
    }

    /**
     * Works like setAutoPlay(boolean), but also attaches the given listener to the drawable once
     * the final image is set. The listener is skipped when either the listener or the drawable is
     * null.
     */
    public void setAutoPlay(boolean autoPlay, final AnimationListener animationListner) {
        builder.setAutoPlayAnimations(autoPlay);
        builder.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                Log.d("setAutoPlayControRepeat", "onFinalImageSet");
                final AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) animatable;
                mAnimatable = animatedDrawable;
                if (animationListner != null && animatedDrawable != null) {
                    animatedDrawable.setAnimationListener(animationListner);
                }
            }

            @Override
            public void onRelease(String id) {
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
            }
        });
        setController(builder.build());
    }


    /**
     * Behaves like setAutoPlay(boolean, AnimationListener), but logs every controller event under
     * the same tag.
     */
    public void setPlayControRepeat(boolean autoPlay, final AnimationListener animationListner){

        builder.setAutoPlayAnimations(autoPlay);
        builder.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onRelease(String id) {
                Log.d("setAutoPlayControRepeat", "onRelease");
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                Log.d("setAutoPlayControRepeat", "onIntermediateImageSet");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                Log.d("setAutoPlayControRepeat", "onFailure");
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                Log.d("setAutoPlayControRepeat", "onFinalImageSet");
                final AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) animatable;
                mAnimatable = animatedDrawable;
                if (animationListner != null && animatedDrawable != null) animatedDrawable.setAnimationListener(animationListner);
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                Log.d("setAutoPlayControRepeat", "onSubmit");
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                Log.d("setAutoPlayControRepeat", "onIntermediateImageFailed");
            }
        });
        setController(builder.build());
    }

    /**
     * Does nothing until a play-mode listener has captured the drawable.
     */
    public void start() {

        if (mAnimatable != null) {
            mAnimatable.start();
        }
    }

    public void stop() {

        if (mAnimatable != null) {
            mAnimatable.stop();
        }
    }
}
