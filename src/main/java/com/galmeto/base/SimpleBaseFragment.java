package com.galmeto.base;

import com.quararen.frame.mvvm.architecture.BaseViewModel;

/**
 * Fragment base for pages without a view model of their own: they get the plain BaseViewModel.
 */
public abstract class SimpleBaseFragment extends BaseFragment<BaseViewModel> {
}
