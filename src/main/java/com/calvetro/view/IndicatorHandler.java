/*
 * Keeps one indicator view per page. setCount rebuilds the list and the container through the
 * adapter, and selectPage passes the adapter the new and previous views. Call setCount first:
 * selectPage indexes the list, so any position at or past the count throws
 * IndexOutOfBoundsException.
 */
package com.calvetro.view;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class IndicatorHandler {
    private IndicatorAdapter adapter;
    private List<View> indicators = new ArrayList<>();
    private LinearLayout container;
    private BannerViewPager viewPager;
    private int currentIndex;

    public IndicatorHandler(IndicatorAdapter adapter, LinearLayout container, BannerViewPager viewPager) {
        this.adapter = adapter;
        this.container = container;
        this.viewPager = viewPager;
    }

    private View createIndicator(int position) {
        View v = adapter.getIndicatorView(position, container);
        indicators.add(v);
        return v;
    }

    public void selectPage(int position) {
        adapter.onIndicatorSelected(position, indicators.get(position), indicators.get(currentIndex));
        currentIndex = position;
    }

    public void setCount(int count) {
        indicators.clear();
        container.removeAllViews();
        for (int i = 0; i < count; i++) {
            container.addView(createIndicator(i));
        }
        // Keeps currentIndex in range when the count shrinks; for example, index 4 with a new
        // count of 3 becomes 0.
        if (currentIndex >= count) {
            currentIndex = 0;
        }
    }
}
