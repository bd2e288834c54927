package com.galmeto.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quararen.frame.mvvm.architecture.BaseViewModel;

/**
 * Fragment that loads its data the first time it is shown (resumed and visible to the user, as in
 * a view pager), not when it is created; a new view loads again.
 */
public abstract class BaseLazyLoadFragment<M extends BaseViewModel> extends BaseFragment<M> {

    private boolean fetched;
    private Bundle savedState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    /** Loads the page's data; runs once per view. */
    protected void lazyFetcher(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fetchIfShown();
    }

    private void fetchIfShown() {
        if (!fetched && isResumed() && getUserVisibleHint() && getView() != null) {
            fetched = true;
            lazyFetcher(savedState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fetched = false;
    }
}
