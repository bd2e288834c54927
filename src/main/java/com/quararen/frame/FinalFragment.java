/*
 * Base fragment that inflates the subclass layout without attaching it and runs the setup hooks
 * once the view exists. onFragmentCreateStart runs before super.onCreate, and getSupportFM gives
 * the child fragment manager for pages nested in this one.
 */
package com.quararen.frame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment frame: inflates requestLayoutId(), then calls initView, initData, observeLiveData and
 * setViewData in that order.
 */
public abstract class FinalFragment extends Fragment {
    protected View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        onFragmentCreateStart();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView keeps the inflated view so that subclasses can reach it outside the hooks.
        mRootView = createContainerView(inflater, container, requestLayoutId());
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments come first: pages make in initData the adapters and lists initView binds.
        initData(getArguments());
        initView(view);
        observeLiveData();
        setViewData(savedInstanceState);
    }

    /** Runs first in onCreate. */
    protected void onFragmentCreateStart() {
    }

    protected View createContainerView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(layoutId, container, false);
    }

    protected abstract int requestLayoutId();

    protected void initView(View rootView) {
    }

    protected void initData(Bundle arguments) {
    }

    protected void observeLiveData() {
    }

    protected void setViewData(Bundle savedInstanceState) {
    }

    public FragmentManager getSupportFM() {
        // This is the child manager, not the activity's, so nested pages live and end with this
        // fragment.
        return getChildFragmentManager();
    }
}
