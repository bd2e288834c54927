/*
 * Pager tab title that keeps the inherited color transition and also scales itself between a
 * minimum scale and full size as its page is entered or left.
 */
package com.galmeto.base.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    /**
     * Scale used when the tab is fully left; 1.0 is full size.
     */
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public float getMinScale() {
        return mMinScale;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Interpolates from the minimum scale at enterPercent 0 to 1.0 at 1. With 0.75 and 0.5 the
        // scale is 0.75 + 0.25*0.5 = 0.875.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter: 1.0 at leavePercent 0, falling to the minimum scale at 1. With 0.75
        // and 0.5 this also gives 0.875.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    /**
     * Takes effect on the next onEnter or onLeave; the current scale is not updated.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
