/*
 * Supplies images for Html.fromHtml text in a TextView. getDrawable returns an empty UrlDrawable
 * placeholder at once and starts a Glide load for the source. Gifs go to a GifTarget and all other
 * sources go to a Bitmap target. When the image arrives, the target sizes it, puts it inside the
 * placeholder, and re-sets the TextView's own text so the spans are laid out again with the new
 * bounds. Gifs are scaled to nearly the screen width and loop forever, redrawing through the
 * TextView. Bitmaps get fixed dp sizes depending on the URL.
 */
package com.galmeto.live.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.quararen.widget.util.UrlDrawable;
import com.galmeto.base.utils.ScreenUtils;

import java.util.HashSet;

public class NetWorkGlideImageGetter implements Html.ImageGetter {
    private final Context context;
    private final TextView textView;
    /**
     * Collects each target created by getDrawable. gifDrawables collects each gif that has
     * finished loading.
     */
    private HashSet<Target> targets;
    private HashSet<GifDrawable> gifDrawables;

    public NetWorkGlideImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        targets = new HashSet<>();
        gifDrawables = new HashSet<>();
    }

    /**
     * Html calls this synchronously for each image tag. The returned placeholder has empty bounds
     * until its target fills it.
     */
    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable urlDrawable = new UrlDrawable();
        SimpleTarget target;
        RequestBuilder requestBuilder;
        // The gif branch builds a Drawable request for a GifDrawable target; the other builds a Bitmap request.
        if (isGifUrl(source)) {
            requestBuilder = Glide.with(context).load(source);
            target = new GifTarget(urlDrawable);
        } else {
            requestBuilder = Glide.with(context).asBitmap().load(source);
            target = new BitmapTarget(urlDrawable, source);
        }
        targets.add(target);
        requestBuilder.into(target);
        return urlDrawable;
    }

    /**
     * Compares the text after the last dot, ignoring case. For example, "a/b.GIF" is a gif.
     * "x.gif?v=1" is not, because the suffix is "gif?v=1". A path whose only dot is at index 0 is
     * also rejected.
     */
    private static boolean isGifUrl(String path) {
        int index = path.lastIndexOf('.');
        return index > 0 && "gif".toUpperCase().equals(path.substring(index + 1).toUpperCase());
    }

    private class GifTarget extends SimpleTarget<GifDrawable> {
        private final UrlDrawable urlDrawable;

        private GifTarget(UrlDrawable urlDrawable) {
            this.urlDrawable = urlDrawable;
        }

        @Override
        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
            // scale the gif to the screen width, keeping its aspect ratio
            Point screenSize = ScreenUtils.getScreenSize(context);
            // Example: with a 1080 px screen and a 200x100 gif, width is 1030 and height is 100 *
            // 1030 / 200 = 515, giving bounds from (20,20) to (1050,515).
            int width = screenSize.x - 50;
            int height = resource.getIntrinsicHeight() * width / resource.getIntrinsicWidth();
            Rect bounds = new Rect(20, 20, screenSize.x - 30, height);
            resource.setBounds(bounds);
            urlDrawable.setBounds(bounds);
            urlDrawable.setDrawable(resource);
            gifDrawables.add(resource);
            // Frame updates from the gif invalidate the TextView, so the animation is redrawn
            // inside the text.
            resource.setCallback(textView);
            resource.start();
            // In Glide, -1 means loop forever.
            resource.setLoopCount(-1);
            // Re-setting the same text makes the TextView measure the image span again with its
            // new bounds, so the image is not left at zero size.
            textView.setText(textView.getText());
            textView.invalidate();
        }
    }

    private class BitmapTarget extends SimpleTarget<Bitmap> {
        private final UrlDrawable urlDrawable;
        private String imageUrl;

        private BitmapTarget(UrlDrawable urlDrawable, String imageUrl) {
            this.urlDrawable = urlDrawable;
            this.imageUrl = imageUrl;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            Drawable drawable = new BitmapDrawable(resource);
            int width;
            int height;
            // Sources containing "beishu.png" are 24x33 dp and all others are 18x33 dp. For
            // example, at density 3 these are 72x99 px and 54x99 px.
            if (imageUrl.contains("beishu.png")) {
                width = ScreenUtils.dip2px(context, 24.0F);
                height = ScreenUtils.dip2px(context, 33.0F);
            } else {
                width = ScreenUtils.dip2px(context, 18.0F);
                height = ScreenUtils.dip2px(context, 33.0F);

            }
            // The inner drawable and the placeholder get the same bounds, so the span reserves
            // exactly the drawn size.
            drawable.setBounds(0, 0, width, height);
            urlDrawable.setBounds(0, 0, width, height);
            urlDrawable.setDrawable(drawable);
            textView.setText(textView.getText());
            textView.invalidate();
        }
    }
}
