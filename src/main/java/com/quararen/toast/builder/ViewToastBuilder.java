package com.quararen.toast.builder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

/**
 * Builds a toast that shows a given view or layout.
 */
public class ViewToastBuilder {

    private final Context context;
    private View view;
    private int duration = Toast.LENGTH_SHORT;
    private int gravity = Gravity.CENTER;
    private int xOffset;
    private int yOffset;

    public ViewToastBuilder(Context context) {
        this.context = context;
    }

    /** The view shown. */
    public ViewToastBuilder a(View view) {
        this.view = view;
        return this;
    }

    /** The view shown, inflated from this layout. */
    public ViewToastBuilder e(int layoutResId) {
        this.view = LayoutInflater.from(context).inflate(layoutResId, null);
        return this;
    }

    /** Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public ViewToastBuilder a(int duration) {
        this.duration = duration;
        return this;
    }

    public ViewToastBuilder b(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ViewToastBuilder c(int xOffset) {
        this.xOffset = xOffset;
        return this;
    }

    public ViewToastBuilder d(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    /** Builds the toast; it is not shown yet. */
    public Toast a() {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(gravity, xOffset, yOffset);
        return toast;
    }
}
