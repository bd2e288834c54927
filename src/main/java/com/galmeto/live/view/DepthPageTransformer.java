/*
 * Flips pages about their vertical centre axis as the pager scrolls. The rotation is position *
 * 180 degrees, and a page is hidden once it turns past 90 degrees, so a page at 0.5 is visible at
 * 90 degrees and a page at 0.6 is hidden at 108. Because isFixedPosition returns true, the base
 * step sets no translation.
 */
package com.galmeto.live.view;

import android.view.View;

/**
 * 翻转切换动画
 */
public class DepthPageTransformer extends ABaseTransformer {

    @Override
    protected void applyPageTransform(View page, float position) {
        float r = position * 180;

        //实现一个Y轴跨越180度的翻转
        if (r > 90f || r < -90f) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f);
        }
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(r);
    }

    @Override
    protected boolean isFixedPosition() {
        return true;
    }


}
