/*
 * Collects text, icon, text colour and duration through chained setters. a() then lays them out as
 * a vertical, centred LinearLayout on a translucent black background, inside a Toast placed at the
 * screen centre. Nothing is shown until the caller calls show on the result.
 */
package com.quararen.toast.builder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds a centred toast of an icon above a text.
 */
public class IconToastBuilder {

    private final Context context;
    private CharSequence text;
    private Drawable icon;
    /**
     * Opaque white by default, which stands out on the dark background set in a().
     */
    private int textColor = 0xFFFFFFFF;
    private int duration = Toast.LENGTH_SHORT;

    public IconToastBuilder(Context context) {
        this.context = context;
    }

    /** The text. */
    public IconToastBuilder a(CharSequence text) {
        this.text = text;
        return this;
    }

    /** The icon. */
    public IconToastBuilder a(Drawable icon) {
        this.icon = icon;
        return this;
    }

    /** The text colour. */
    public IconToastBuilder a(int color) {
        this.textColor = color;
        return this;
    }

    /** Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public IconToastBuilder b(int duration) {
        this.duration = duration;
        return this;
    }

    /** Builds the toast; it is not shown yet. */
    public Toast a() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp of padding converted to pixels and truncated: at density 2.0 it is 32 px, at 1.5
        // it is 24 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // Alpha 0xCC (204 of 255) makes the black about 80 percent opaque.
        layout.setBackgroundColor(0xCC000000);
        ImageView iconView = new ImageView(context);
        // A null icon leaves the image view empty, and the text still shows below it.
        iconView.setImageDrawable(icon);
        layout.addView(iconView);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        layout.addView(textView);

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        return toast;
    }
}
