package com.quararen.frame.mvvm;

import androidx.lifecycle.ViewModelProvider;

import com.quararen.frame.FinalActivity;
import com.quararen.frame.mvvm.architecture.BaseViewModel;

/**
 * Activity frame with a view model of the class given as its type argument, made with the
 * activity's extras before anything else runs.
 */
public abstract class FinalVMActivity<M extends BaseViewModel> extends FinalActivity {
    protected M viewModel;

    @Override
    protected void onActivityCreateStart() {
        viewModel = new ViewModelProvider(this, new ViewModelFactory(getApplication(), getIntent().getExtras()))
                .get(ViewModelFactory.<M>viewModelClass(getClass()));
        super.onActivityCreateStart();
    }
}
