/*
 * Base activity that builds each screen the same way: onCreate runs the start hook, lets checkData
 * stop the launch, then wraps the subclass layout in a vertical container under an optional tool
 * bar and calls the setup hooks. Subclasses shape the screen through overridable hooks for the
 * tool bar, title placement, navigation icon, background and menu, rather than by overriding
 * onCreate. The title is shown by its own TextView, which onTitleChanged keeps in step with the
 * activity title, because the tool bar's own title display is turned off.
 */
package com.quararen.frame;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

/**
 * Activity frame: builds the page from requestLayoutId() under an optional tool bar, then calls
 * initView, observeLiveData and setViewData in that order.
 */
public abstract class FinalActivity extends AppCompatActivity implements IActivityHandler {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /** The page inflated from requestLayoutId(). */
    protected View mRootView;
    /** The page's container: the tool bar, when enabled, and the page below it. */
    protected ViewGroup mContainer;
    private Toolbar toolbar;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate and before mContext and mInflater are set, so the hook
        // must not use them.
        onActivityCreateStart();
        super.onCreate(savedInstanceState);
        mContext = this;
        mInflater = LayoutInflater.from(this);
        // When checkData refuses, the activity finishes with no content view, and initView,
        // observeLiveData and setViewData are not called.
        if (!checkData(savedInstanceState)) {
            finish();
            return;
        }
        // createContainerView sets mRootView, which initView receives next, so this order has to
        // stay.
        setContentView(createContainerView(mInflater, requestLayoutId()));
        initView(mRootView);
        observeLiveData();
        setViewData(savedInstanceState);
    }

    /** Runs first in onCreate, before the window exists. */
    protected void onActivityCreateStart() {
    }

    /** Returns false to finish the activity at once, for example when its extras are missing. */
    protected boolean checkData(Bundle savedInstanceState) {
        return true;
    }

    protected abstract int requestLayoutId();

    protected View createContainerView(LayoutInflater inflater, int layoutId) {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        mContainer = container;
        if (isToolBarEnable()) {
            toolbar = new Toolbar(this);
            // Zero insets let the title start at the tool bar's edge.
            toolbar.setContentInsetsAbsolute(0, 0);
            titleView = new TextView(this);
            titleView.setTextSize(17);
            titleView.setTextColor(0xFF333333);
            // A centred title sits in the middle of the bar; otherwise it is left-aligned and
            // vertically centred.
            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, isTitleCenter() ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
            toolbar.addView(titleView, lp);
            Drawable background = requestToolBarBackground();
            if (background != null) {
                toolbar.setBackground(background);
            }
            int icon = requestNavigationIcon();
            // 0 means no navigation icon and no handler; with an icon, a tap acts as the back key.
            if (icon != 0) {
                toolbar.setNavigationIcon(icon);
                toolbar.setNavigationOnClickListener(v -> onBackPressed());
            }
            // The bar takes the full width and the standard action bar height from the AppCompat
            // resources.
            container.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material)));
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                // The support action bar's own title is hidden so that only titleView shows text.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            titleView.setText(getTitle());
        }
        mRootView = inflater.inflate(layoutId, container, false);
        // Height 0 with weight 1 gives the page all the space left below the tool bar.
        container.addView(mRootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return container;
    }

    protected void initView(View rootView) {
    }

    protected void observeLiveData() {
    }

    protected void setViewData(Bundle savedInstanceState) {
    }

    protected boolean isToolBarEnable() {
        return true;
    }

    protected boolean isTitleCenter() {
        return false;
    }

    protected int requestNavigationIcon() {
        return 0;
    }

    protected Drawable requestToolBarBackground() {
        return null;
    }

    /** A menu resource for the tool bar, or 0 for none; its items go to onOperateActionClick. */
    protected int requestMenuId() {
        return 0;
    }

    protected void onOperateActionClick(MenuItem item) {
    }

    /** Runs in onDestroy before the activity is torn down. */
    protected void preDestroy() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With a menu id, returning true shows the inflated menu; without one, the default
        // decides.
        if (requestMenuId() != 0) {
            getMenuInflater().inflate(requestMenuId(), menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The hook sees each selected item first, and the default handling still runs and gives
        // the result.
        onOperateActionClick(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // titleView is null when the tool bar is disabled or not yet built.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setTitleTextColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public void setTitleTextColorRes(@ColorRes int colorRes) {
        setTitleTextColor(ContextCompat.getColor(this, colorRes));
    }

    public FragmentManager getSupportFM() {
        return getSupportFragmentManager();
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The hook runs before super.onDestroy, while the activity is still intact.
        preDestroy();
        super.onDestroy();
    }
}
