package com.fenrinor.player.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A video's cover: it keeps the picture's proportions (a(width, height)) and, with a(ratio), crops
 * the picture when its proportions differ from the view's by less than that ratio.
 */
public class CoverImgView extends AppCompatImageView {
    private int imageWidth;
    private int imageHeight;
    private float cropError;

    public CoverImgView(Context context) {
        this(context, null);
    }

    public CoverImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void a(float cropError) {
        this.cropError = cropError;
        chooseScale();
    }

    public void a(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        chooseScale();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        chooseScale();
    }

    private void chooseScale() {
        if (imageWidth <= 0 || imageHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) return;
        float imageRatio = (float) imageWidth / imageHeight;
        float viewRatio = (float) getWidth() / getHeight();
        setScaleType(Math.abs(imageRatio - viewRatio) / viewRatio <= cropError ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }
}
