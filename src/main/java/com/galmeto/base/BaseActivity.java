/*
 * Base MVVM activity that sends lifecycle callbacks, event-bus registration, permission lookup and
 * theme changes to an ActivityProxyImpl created in onActivityCreateStart. It also watches the view
 * model's toast and loading LiveData, turning them into toasts and a reusable loading dialog.
 * Toolbar colours and the back icon use dark resources only when DarkModeManager reports dark mode
 * and the subclass returns true from isSupportDark. Umeng analytics sessions follow onResume and
 * onPause.
 */
package com.galmeto.base;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.quararen.frame.mvvm.FinalVMActivity;
import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.quararen.logger.LogUtil;
import com.quararen.permission.PermissionHelper;
import com.quararen.toast.ToastUtil;
import com.galmeto.base.utils.DarkModeManager;
import com.umeng.analytics.MobclickAgent;

/**
 * App Activity基类
 */
public abstract class BaseActivity<M extends BaseViewModel> extends FinalVMActivity<M> implements IActivityProxy {
    /** Activity 生命周期代理层 */
    private ActivityProxyImpl activityProxy = null;

    /**
     * The Load dialog.
     */
    private LoadDialog loadDialog = null;

    /**
     * Setting FLAG_SECURE as both value and mask changes only that bit; it keeps the window
     * content out of screenshots and non-secure displays, and the screen is fixed to portrait.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

        Window window = getWindow();
        if(null != window){
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void initNormalMode() {
        setTitleTextColorRes(R.color.color_title_text_normal);
        // Colours the toolbar only when one exists; the title colour is set either way.
        if (null != getToolbar()) {
            getToolbar().setBackgroundResource(R.color.color_title_back_normal);
        }

    }

    /**
     * Resolves the drawable from requestToolBarBackgroundRes, so a subclass changes the background
     * by overriding that method alone.
     */
    @Override
    protected Drawable requestToolBarBackground() {
        return ContextCompat.getDrawable(this, requestToolBarBackgroundRes());
    }

    private void initDarkMode() {
        setTitleTextColorRes(R.color.color_title_text_normal_n);
        if (null != getToolbar()) {
            getToolbar().setBackgroundResource(R.color.color_title_back_normal_n);
        }

    }


    /**
     * 设置是否开启夜间模式相关的UI渲染
     *
     */
    protected boolean isSupportDark(){
        // The default false means the dark toolbar colours and night back arrow appear only in
        // subclasses that override this, even when dark mode is on.
        return false;
    }


    @Override
    protected boolean isTitleCenter() {
        return true;
    }

    @Override
    protected boolean checkData(Bundle savedInstanceState) {
        // Accepts any saved state, including null, so creation never stops at this check.
        return true;
    }

    @Override
    protected int requestNavigationIcon() {
        // Both conditions must hold; in dark mode with the default isSupportDark, the black back
        // arrow is still used.
        if (DarkModeManager.isDarkMode() && isSupportDark()) {
            return R.drawable.nav_dark_arrow_night;
        } else {
            return R.drawable.btn_back_black;
        }
    }

    protected int requestToolBarBackgroundRes() {
        return R.drawable.base_shape_toolbar_bg;
    }

    @Override
    protected void initView(View rootView) {
        if (DarkModeManager.isDarkMode() && isSupportDark()) {
            initDarkMode();
        } else {
            initNormalMode();
        }
    }

    @Override
    protected void onActivityCreateStart() {
        // The proxy is created before the parent's creation steps run. onStart, onResume, onPause
        // and onDestroy use activityProxy without a null check, so they rely on this step having
        // run first.
        activityProxy = new ActivityProxyImpl(this);
        super.onActivityCreateStart();
        LogUtil.d("onCreate--> " + BaseActivity.class.getName());
        if (null != viewModel) {
            // Observers are bound to this activity's lifecycle, so nothing is delivered once it is
            // destroyed.
            viewModel.getShowToastLiveData().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String toast) {
                    ToastUtil.show(BaseActivity.this, toast);
                }
            });
            viewModel.getShowLoadingLiveData().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean isShow) {
                    // isShow is unboxed, so the loading LiveData must post true or false; a null
                    // value throws NullPointerException here.
                    if (isShow) {
                        showLoadDialog(null);
                    } else {
                        hideLoadDialog();
                    }
                }
            });
        }
    }

    @Override
    protected void preDestroy() {
        // Closes the loading dialog before teardown so it is not left attached to a finishing
        // window.
        hideLoadDialog();
    }

    @Override
    protected void onDestroy() {
        activityProxy.onDestroy();
        // Uses the application context, so this pauses Glide requests at application scope, not
        // just this activity's.
        Glide.with(getApplicationContext()).pauseRequests();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Umeng session pauses after super.onPause here and resumes after super.onResume,
        // keeping the two calls paired.
        MobclickAgent.onPause(this);
        activityProxy.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        activityProxy.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityProxy.onStart();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull Lifecycle.Event event) {
        return activityProxy.bindUntilEvent(event);
    }

    @Override
    public PermissionHelper getPermissionHelper() {
        return activityProxy.getPermissionHelper();
    }

    @Override
    public void changeTheme() {
        activityProxy.changeTheme();
    }

    /**
     * 使用支持换肤的 Delegate
     */
    @Override
    @NonNull
    public AppCompatDelegate getDelegate() {
        // Returns the skin-aware delegate for this activity, which is passed both as the activity
        // and as the callback.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    /**
     * Register event bus.
     *
     * @param registerTarget the register target
     */
    @Override
    public void registerEventBus(Object registerTarget) {
        activityProxy.registerEventBus(registerTarget);
    }

    /**
     * UnregisterEventBus.
     *
     * @param unRegisterTarget the un register target
     */
    @Override
    public void unregisterEventBus(Object unRegisterTarget) {
        activityProxy.unregisterEventBus(unRegisterTarget);
    }

    /**
     * Show load dialog.
     *
     * @param content the content
     */
    protected void showLoadDialog(@Nullable String content) {
        // The dialog is created on first use and reused afterwards; showOnce receives null content
        // when triggered by the loading LiveData.
        if (this.loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.showOnce(content);
    }

    /**
     * Hide load dialog.
     */
    protected void hideLoadDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (null != loadDialog && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    public LoadDialog getLoadDialog() {
        return loadDialog;
    }
}
