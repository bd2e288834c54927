package com.quararen.frame.mvvm;

import androidx.lifecycle.ViewModelProvider;

import com.quararen.frame.FinalFragment;
import com.quararen.frame.mvvm.architecture.BaseViewModel;

/**
 * Fragment frame with a view model of the class given as its type argument, made with the
 * fragment's arguments before anything else runs.
 */
public abstract class FinalVMFragment<M extends BaseViewModel> extends FinalFragment {
    protected M viewModel;

    @Override
    protected void onFragmentCreateStart() {
        viewModel = new ViewModelProvider(this, new ViewModelFactory(requireActivity().getApplication(), getArguments()))
                .get(ViewModelFactory.<M>viewModelClass(getClass()));
        super.onFragmentCreateStart();
    }
}
