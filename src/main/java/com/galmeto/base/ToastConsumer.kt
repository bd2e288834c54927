package com.galmeto.base

import com.galmeto.base.utils.Utility
import com.quararen.frame.mvvm.architecture.BaseViewModel
import io.reactivex.functions.Consumer

/**
 * Error consumer for a request: its message goes to the view model's toast, which the page shows.
 */
class ToastConsumer(private val viewModel: BaseViewModel) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        viewModel.showToastLiveData.postValue(Utility.getErrMsg(t.message))
    }
}
