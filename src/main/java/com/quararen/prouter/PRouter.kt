package com.quararen.prouter

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens pages and looks up services by their @Route path, through ARouter.
 */
object PRouter {

    @JvmStatic
    fun init(application: Application, debug: Boolean) {
        if (debug) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(application)
    }

    /** Opens the page at [path]. */
    @JvmStatic
    fun navigation(context: Context?, path: String) {
        navigation(context, ARouter.getInstance().build(path), null)
    }

    /** Opens the page a postcard names, with its extras, and tells [callBack] how it went. */
    @JvmStatic
    @JvmOverloads
    fun navigation(context: Context?, postcard: Postcard, callBack: PRouterCallBack? = null) {
        postcard.navigation(context, object : NavigationCallback {
            override fun onFound(postcard: Postcard?) {}

            override fun onLost(postcard: Postcard?) {
                callBack?.onFailure(PRouterCallBack.TYPE.LOST, "no route: ${postcard?.path}")
            }

            override fun onArrival(postcard: Postcard?) {
                callBack?.onSuccess()
            }

            override fun onInterrupt(postcard: Postcard?) {
                callBack?.onFailure(PRouterCallBack.TYPE.INTERRUPT, "interrupted: ${postcard?.path}")
            }
        })
    }

    /** The service (a provider or a fragment) at [path]. */
    @JvmStatic
    fun getService(path: String): Any? = ARouter.getInstance().build(path).navigation()
}
