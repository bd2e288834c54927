package com.calvetro.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the banner's page indicators and shows which one is selected.
 */
public interface IndicatorAdapter {
    View getIndicatorView(int position, ViewGroup parent);

    void onIndicatorSelected(int position, View select, View lastSelect);
}
