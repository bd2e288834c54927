/*
 * Base MVVM fragment that turns the view model's toast and loading LiveData into toasts and a
 * lazily created loading dialog. It hides that dialog when the view is destroyed. It also keeps
 * the attached context for Umeng session calls and pauses and resumes ImageLoader work with the
 * fragment.
 */
package com.galmeto.base;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.quararen.frame.mvvm.FinalVMFragment;
import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.quararen.imageloader.ImageLoader;
import com.quararen.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * App Fragment基类
 */
public abstract class BaseFragment<M extends BaseViewModel> extends FinalVMFragment<M> {
    protected Context mContext;
    private LoadDialog loadDialog = null;

    /**
     * 注册 EventBus
     */
    protected void registEventBus(Object object) {
        // EventBus throws if the same subscriber is registered twice, so registration happens only
        // when the object is not yet registered.
        if (!EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().register(object);
        }
    }

    protected void unregisterEventBus(Object object) {
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null until onAttach runs; the analytics calls in onPause and onResume pass this context.
        this.mContext = context;
    }

    /**
     * Show load dialog.
     *
     * @param content the content
     */
    protected void showLoadDialog(@Nullable String content) {
        if (this.loadDialog == null) {
            // The dialog takes getActivity(), so it must first be created while the fragment is
            // attached to an activity.
            loadDialog = new LoadDialog(getActivity());
        }
        loadDialog.showOnce(content);
    }

    /**
     * Hide load dialog.
     */
    protected void hideLoadDialog() {
        if (null != loadDialog && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    protected void onFragmentCreateStart() {
        super.onFragmentCreateStart();
        if (null != viewModel) {
            viewModel.getShowToastLiveData().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String toast) {
                    ToastUtil.show(getActivity(), toast);
                }
            });
            viewModel.getShowLoadingLiveData().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean isShow) {
                    // isShow is unboxed, so a null value on the loading LiveData throws
                    // NullPointerException.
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
    public void onDestroyView() {
        super.onDestroyView();
        hideLoadDialog();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(mContext);
        // Pauses image requests tied to this fragment; onResume restarts them after
        // super.onResume.
        ImageLoader.pause((Object)this);
        MobclickAgent.onPause(mContext);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
        ImageLoader.resume(this);
    }

}
