/*
 * Per-activity helper that a FinalActivity drives from its own lifecycle callbacks. onStart,
 * onResume, onPause and onDestroy each push their event into one shared PublishSubject, and
 * bindUntilEvent hands out transformers that end a stream when the chosen event is next pushed.
 * The host is held weakly, so the permission helper, the theme lookup and the image-loader pause
 * and resume need the activity to still be reachable. Event-bus registration is inherited
 * unchanged from the interface.
 */
package com.galmeto.base

import androidx.lifecycle.Lifecycle
import com.quararen.frame.FinalActivity
import com.quararen.frame.theme.Theme
import com.quararen.frame.theme.ThemeHelper
import com.quararen.imageloader.ImageLoader
import com.quararen.logger.LogUtil
import com.quararen.permission.PermissionHelper
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference

class ActivityProxyImpl(host: FinalActivity) : IActivityProxy {

    /**
     * Weak so the proxy does not keep a finished activity alive; every use has to cope with get()
     * returning null.
     */
    private val mHost: WeakReference<FinalActivity> = WeakReference(host)
    /**
     * Created on the first getPermissionHelper() call; if the activity is gone by then, the !!
     * throws.
     */
    private val mPermissionHelper: PermissionHelper by lazy {
        PermissionHelper(mHost.get()!!)
    }
    private val lifecycleSubject = PublishSubject.create<Lifecycle.Event>()

    private fun assertHostValid() {
        if (mHost == null || mHost.get() == null) {
            throw IllegalArgumentException("host lost")
        }
    }

    @CheckReturnValue
    override fun <T> bindUntilEvent(lifeCycleEvent: Lifecycle.Event): IActivityProxy.LifecycleTransformer<T> {
        // A PublishSubject replays nothing, so only events pushed after subscription count;
        // binding to ON_PAUSE after a pause has passed waits for the next pause.
        val compareLifecycleObservable = lifecycleSubject.filter { event -> event == lifeCycleEvent }
        return IActivityProxy.LifecycleTransformer(compareLifecycleObservable)
    }

    /**
     * Emits ON_DESTROY; ON_START, ON_RESUME and ON_PAUSE are emitted by their own callbacks.
     */
    fun onDestroy() {
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY)
    }

    override fun getPermissionHelper(): PermissionHelper {
        return mPermissionHelper
    }

    fun onStart() {
        lifecycleSubject.onNext(Lifecycle.Event.ON_START)
        LogUtil.d("onStart: " + mHost!!.get()!!.javaClass)
    }

    fun onResume() {
        lifecycleSubject.onNext(Lifecycle.Event.ON_RESUME)
        assertHostValid()
        ImageLoader.resume(mHost!!.get())
        LogUtil.d("onresume: " + mHost!!.get()!!.javaClass)
    }

    fun onPause() {
        lifecycleSubject.onNext(Lifecycle.Event.ON_PAUSE)
        assertHostValid()
        ImageLoader.pause(mHost!!.get())
        LogUtil.d("onPause: " + mHost!!.get()!!.javaClass)
    }

    override fun changeTheme() {
        assertHostValid()
        val annotationClass = mHost!!.get()!!.javaClass
        if (!annotationClass.isAnnotationPresent(Theme::class.java)) {
            return
        }
        val theme = annotationClass.getAnnotation(Theme::class.java)
        if (theme != null) {
            val id = ThemeHelper.instance.getThemeId(theme.value, mHost.get()?.packageName)
            if (id != 0) {
                mHost.get()?.setTheme(id)
            }
        }
    }

    override fun registerEventBus(any: Any) {
        super.registerEventBus(any)
    }

    override fun unregisterEventBus(any: Any) {
        super.unregisterEventBus(any)
    }
}
