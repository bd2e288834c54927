/*
 * Builds a linear horizontal slide animation whose duration grows with the distance travelled, so
 * any slide moves at one screen width per 6000 ms whatever its start and end points.
 */
package com.galmeto.danmaku;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.quararen.ut.ScreenUtil;

public class AnimationHelper {

    /**
     * 获取移动动画，移动一个屏幕宽度耗时 6 秒
     *
     * @param context
     * @param startX  起始位置
     * @param endX    结束位置
     * @return
     */
    public static Animation createTranslateAnimation(Context context, int startX, int endX) {
        TranslateAnimation translateAnimation = new TranslateAnimation(startX, endX, 0, 0);
        // Distance as a fraction of the first entry of ScreenUtil.getScreenSize(). For example,
        // startX 1080 and endX -540 on a 1080 screen give 1620 / 1080 = 1.5, so 9000 ms. Equal
        // start and end give a duration of 0.
        float ratio = (float) Math.abs(endX - startX) / (float) ScreenUtil.getScreenSize()[0];
        translateAnimation.setDuration((long) (6 * 1000 * ratio));
        translateAnimation.setInterpolator(new LinearInterpolator());
        // Keeps the view drawn at endX after the animation ends instead of snapping back to its
        // start.
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }
}
