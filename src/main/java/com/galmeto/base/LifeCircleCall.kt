/*
 * Wraps a callback so that values arriving after its LifecycleOwner is destroyed are dropped;
 * construction registers the observer.
 */
package com.galmeto.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class LifeCircleCall<T>(val lifecycle: LifecycleOwner, val call: (T) -> Unit) : LifecycleObserver {

    var isDestroy: Boolean = false

    init {
        lifecycle.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        isDestroy = true
        lifecycle.lifecycle.removeObserver(this)
    }

    /**
     * Stops observing without setting isDestroy, so later onNext calls still run the callback.
     */
    fun onFinish() {
        lifecycle.lifecycle.removeObserver(this)
    }

    fun onNext(t: T) {
        if (isDestroy) {
            return
        }
        call.invoke(t)
    }
}
