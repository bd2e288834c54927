/*
 * Makes a ViewPager seem to loop without end. With two or more real pages it reports ten times as
 * many positions and maps each position to a real page by modulo. After each update it jumps
 * without animation from the first or last position back inside the range. Subclasses must return
 * from createPage the View they add, because pages are matched by identity and removed as Views.
 */
package com.galmeto.live.room.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galmeto.live.view.CarouselViewPager;

public abstract class CarouselPagerAdapter<V extends CarouselViewPager> extends PagerAdapter {

    // 循环倍率
    private static final int loopMultiplier = 10;

    private V viewPager;

    public CarouselPagerAdapter(V viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public final void finishUpdate(@NonNull ViewGroup container) {
        // A single page, or none, is not looped, so there is nothing to recentre.
        if (getCount() <= 1) {
            return;
        }
        int current = viewPager.getCurrentItem();
        int newCurrent = -1;
        // With 3 real pages (30 positions), reaching 0 jumps to 3 and reaching 29 jumps to 2. The
        // page shown stays the same, since 3 % 3 = 0 and 29 % 3 = 2 % 3 = 2.
        if (current == 0) {
            newCurrent = getRealCount();
        } else if (current == getCount() - 1) {
            newCurrent = getRealCount() - 1;
        } else {
            return;
        }
        viewPager.setCurrentItem(newCurrent, false);
    }

    @Override
    public final int getCount() {
        long count = getRealCount();
        if (count > 1) {
            // 循环次数
            count = (getRealCount() * loopMultiplier);
            // 大于，最大整数
            if (count > Integer.MAX_VALUE) {
                count = Integer.MAX_VALUE;
            }
        }
        return (int) count;
    }

    /**
     * 真实数量，大于1循环
     */
    @IntRange(from = 0)
    public abstract int getRealCount();

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        return createPage(container, position % getRealCount());
    }

    /**
     * 创建实际显示的View
     */
    public abstract Object createPage(@NonNull ViewGroup container, int realPosition);

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
