/*
 * Base ViewPager page transformer that resets every transform property on each call, then lets a
 * subclass apply its effect. transformPage runs three steps in a fixed order: the base reset, the
 * abstract page transform, then the optional extra hook. Because the reset runs first, a subclass
 * sees a clean page each time. Subclasses steer the reset through isFixedPosition and
 * isFadeEnabled.
 */
package com.galmeto.live.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        applyBaseTransform(view, position);
        applyPageTransform(view, position);
        applyExtraTransform(view, position);
    }

    protected void applyBaseTransform(View page, float position) {
        final float width = page.getWidth();
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        // When isFixedPosition returns false, the translation cancels the pager's own scroll
        // offset, so the page is drawn in place; for width 1080 at position 0.5 it is -540.
        page.setTranslationX(isFixedPosition() ? 0f : -width * position);
        if (isFadeEnabled()) {
            // With fading on, a page at or beyond one full page off-centre is hidden and any
            // nearer page is fully opaque; the page is also disabled.
            page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
            page.setEnabled(false);
        } else {
            page.setEnabled(true);
            page.setAlpha(1f);
        }
    }

    protected abstract void applyPageTransform(View page, float position);

    protected void applyExtraTransform(View page, float position) {

    }

    protected boolean isFixedPosition() {
        return false;
    }

    protected boolean isFadeEnabled() {
        return true;
    }

    protected static final float max(final float a, final float b) {
        return a < b ? b : a;
    }
}
