package com.galmeto.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.quararen.frame.mvvm.architecture.BaseViewModel;

/**
 * Activity base for pages without a view model of their own: they get the plain BaseViewModel.
 */
public abstract class SimpleBaseActivity extends BaseActivity<BaseViewModel> {

    /** The page's tool bar, set in initView; null when the tool bar is off. */
    protected Toolbar mToolbar;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mToolbar = getToolbar();
    }
}
