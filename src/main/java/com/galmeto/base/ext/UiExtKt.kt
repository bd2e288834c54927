/*
 * Throttles clicks through one timestamp shared by every view. Also adds an Rx operator that
 * toggles a view model's loading flag over a subscription's lifetime.
 */
package com.galmeto.base.ext

import android.annotation.SuppressLint
import android.view.View
import com.quararen.frame.mvvm.architecture.BaseViewModel
import io.reactivex.Observable

/**
 * 双击校验
 */
private const val TIME =  1000
/**
 * Shared by all doubleCheckClick views, so a click on one view is dropped if it falls within TIME
 * of an accepted click on another.
 */
private var lastClickTime: Long = 0

 fun View.doubleCheckClick(func: (v: View) -> Unit) {
    this.setOnClickListener {
        if (!isFastDoubleClick()) {
            func(it)
        }
    }
}
/**
 * Only accepted clicks move lastClickTime. With an accepted click at 0 ms, a click at 400 ms is
 * blocked and one at 1000 ms passes, since 1000 is not < TIME. A zero or negative gap also counts
 * as not fast.
 */
fun isFastDoubleClick(): Boolean {
    val time = System.currentTimeMillis()
    val timeTemp: Long = time - lastClickTime
    if (0 < timeTemp && timeTemp < TIME) {
        return true
    }
    lastClickTime = time
    return false
}

/**
 * The flag goes true on subscribe and false via doFinally on completion, error or disposal.
 */
@SuppressLint("CheckResult")
fun <T> Observable<T>.withShowLoading(viewModel: BaseViewModel): Observable<T> {
    val observable = this
        .doFinally {
            viewModel.showLoadingLiveData.value = false
        }
        .doOnSubscribe {
            viewModel.showLoadingLiveData.value = true
        }
    return observable
}
