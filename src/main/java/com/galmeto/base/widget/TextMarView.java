/*
 * Marquee view that colors its text for dark or light mode. applySkin recolors the TextView
 * children already present. initColor sets the parent MarqueeView's private textColor field to
 * white by reflection, and only does so in dark mode.
 */
package com.galmeto.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quararen.logger.LogUtil;
import com.galmeto.base.utils.DarkModeManager;
import com.sunfusheng.marqueeview.MarqueeView;

import java.lang.reflect.Field;

import skin.support.widget.SkinCompatSupportable;

public class TextMarView<T> extends MarqueeView implements SkinCompatSupportable {
    public TextMarView(Context context) {
        super(context);
    }

    public TextMarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applySkin() {
        LogUtil.d("applySkinapplySkin");
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a TextView; any other child type throws ClassCastException here.
            TextView tv = (TextView) getChildAt(i);

            if (DarkModeManager.isDarkMode()) {
                tv.setTextColor(Color.parseColor("#ffffffff"));
            } else {
                tv.setTextColor(Color.parseColor("#ff191919"));
            }
        }
    }

    public void initColor(){
        if (DarkModeManager.isDarkMode()) {
            Class superClass = TextMarView.class.getSuperclass();
            try {
                Field field = superClass.getDeclaredField("textColor");
                field.setAccessible(true);
                // -1 is the ARGB int 0xFFFFFFFF, opaque white, which matches the dark-mode color
                // in applySkin; if reflection fails, the error is only logged.
                field.set(this,-1);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("error --- initColor");
            }
        }
    }

}
