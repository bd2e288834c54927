/*
 * Adds data binding to BaseActivity: once the parent inflates the container view, that view is
 * bound and the binding is stored in mBinding for subclasses.
 */
package com.galmeto.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quararen.frame.mvvm.architecture.BaseViewModel;

/**
 * App Activity基类
 *
 */
public abstract class BaseBindActivity<M extends BaseViewModel, B extends ViewDataBinding> extends BaseActivity<M> {

    protected B mBinding;

    protected B createBinding(View v) {
        if (null != v) {
            Object tag = v.getTag();
            // Binds only when the root tag is a String, as data-binding layouts tag their root;
            // otherwise mBinding keeps its previous value, null at first.
            if (null != tag && tag instanceof String) {
                mBinding = DataBindingUtil.bind(v);
            }
        }
        return mBinding;
    }

    @Override
    protected View createContainerView(LayoutInflater inflater, int resId) {
        View v = super.createContainerView(inflater, resId);
        createBinding(v);
        return v;
    }


}
