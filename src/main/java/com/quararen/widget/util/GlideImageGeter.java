package com.quararen.widget.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

/**
 * The images of an HTML line of chat (medals, badges): each is loaded with Glide at the given
 * height in dp and the text view is laid out again when it arrives. Sources named in localTags
 * are marks the caller puts its own images on; they get an empty drawable of that height.
 */
public class GlideImageGeter implements Html.ImageGetter {
    private final Context context;
    private final TextView textView;
    private final int heightPx;
    private final List<String> localTags;

    public GlideImageGeter(Context context, TextView textView, int heightDp, List<String> localTags) {
        this.context = context;
        this.textView = textView;
        this.heightPx = (int) (heightDp * context.getResources().getDisplayMetrics().density);
        this.localTags = localTags;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable drawable = new UrlDrawable();
        drawable.setBounds(0, 0, heightPx, heightPx);
        if (source == null || source.isEmpty() || (localTags != null && localTags.contains(source))) {
            drawable.setDrawable(new ColorDrawable(0));
            return drawable;
        }
        Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                int width = bitmap.getHeight() == 0 ? heightPx : bitmap.getWidth() * heightPx / bitmap.getHeight();
                drawable.setBounds(0, 0, width, heightPx);
                drawable.setDrawable(new BitmapDrawable(context.getResources(), bitmap));
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        return drawable;
    }
}
