/*
 * Adds data binding to BaseFragment: after the parent inflates the container view, createBinding
 * binds it and keeps the result in mBinding.
 */
package com.galmeto.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quararen.frame.mvvm.architecture.BaseViewModel;

/**
 * App Fragment基类
 *
 */
public abstract class BaseBindFragment<M extends BaseViewModel, B extends ViewDataBinding> extends BaseFragment<M>  {

    protected B mBinding;

    protected B createBinding(View v) {
        if (null != v) {
            Object tag = v.getTag();
            // A root view from a data-binding layout carries a String tag; any other view leaves
            // mBinding unchanged, which is null until a bind succeeds.
            if (null != tag && tag instanceof String) {
                mBinding = DataBindingUtil.bind(v);
            }
        }
        return mBinding;
    }

    @Override
    protected View createContainerView(LayoutInflater inflater, ViewGroup container, int resId) {
        View v = super.createContainerView(inflater, container, resId);
        createBinding(v);
        return v;
    }


}
