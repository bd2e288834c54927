/*
 * Contract for activity helpers. The default EventBus methods check the registration state first,
 * so repeated calls do nothing. It also covers theming, permissions and lifecycle binding.
 */
package com.galmeto.base

import androidx.lifecycle.Lifecycle
import com.quararen.permission.PermissionHelper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import org.greenrobot.eventbus.EventBus

interface IActivityProxy {

    fun unregisterEventBus(any: Any) {
        if (EventBus.getDefault().isRegistered(any)) {
            EventBus.getDefault().unregister(any)
        }
    }

    fun registerEventBus(any: Any) {
        if (!EventBus.getDefault().isRegistered(any)) {
            EventBus.getDefault().register(any)
        }
    }


   /**
    * Used with compose(), it passes upstream items through until the given observable emits
    * anything, then completes the stream.
    */
   class LifecycleTransformer<T> (internal val observable: Observable<*>) :
        ObservableTransformer<T, T> {
       override fun apply(upstream: Observable<T>): ObservableSource<T> {
           return upstream.takeUntil(observable)
       }
   }

    /**
     * 主题变更
     */
    fun changeTheme()

    fun getPermissionHelper(): PermissionHelper

    fun <T> bindUntilEvent(lifeCycleEvent: Lifecycle.Event): LifecycleTransformer<T>
}
