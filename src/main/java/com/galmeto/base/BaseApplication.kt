/*
 * Abstract application base that sets up app-wide services when the process starts. Subclasses
 * supply the app id, the channel, the share config and extra main-process SDK setup. onCreate
 * stores the id and channel in the companion and registers the context in AppCache before anything
 * reads them. Login, user info, environment and image loading start synchronously only in the main
 * process, and routing starts in every process. File constants, sharing, the activity stack,
 * sounds, toasts, crash handling and logging start on an IO coroutine, so code that runs early
 * must not assume they are ready.
 */
package com.galmeto.base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.multidex.MultiDex
import com.facebook.drawee.backends.pipeline.Fresco
import com.phone.live.phonelogin.OauthManager
import com.quararen.imageloader.ImageLoader
import com.quararen.imageloader.config.GlobalConfig
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.prouter.permission.PermissionDispatcher
import com.quararen.share.ShareConfig
import com.quararen.share.UShare
import com.quararen.toast.ToastFactory
import com.quararen.ut.AppCache
import com.quararen.ut.AppUtil
import com.quararen.ut.SpUtil
import com.quararen.ut.constans.Constants
import com.quararen.ut.constans.FileConstants
import com.galmeto.base.config.SavaLogConfig
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.soundpool.MediaManager
import com.galmeto.base.utils.CrashHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import skin.support.SkinCompatManager
import skin.support.app.SkinAppCompatViewInflater
import skin.support.app.SkinCardViewInflater
import skin.support.constraint.app.SkinConstraintViewInflater
import skin.support.design.app.SkinMaterialViewInflater

abstract class BaseApplication : Application() {
    companion object {
        var watchTime = 0

        /**
         * Defaults hold until onCreate replaces them with the subclass values; only this class can
         * set them.
         */
        var appId = 72
            private set

        // 渠道
        var chanic = "ASO000"
            private set

        /**
         * 退出
         *
         *  complete 是否退出整个应用
         */
        fun exitAPP(complete: Boolean) {
            val activityStack = com.quararen.ut.helper.ActivityManager.d()
            activityStack.finishAll()
            // With complete false, only the activities are finished and the process lives on; with
            // true, the cached context is cleared and the process exits.
            if (complete) {
                AppCache.setContext(null)
                System.exit(0)
            }
        }

        /**
         * Always passes true as the third flag, while the private instance initUShare picks that
         * flag from the stored protocol consent.
         */
        fun initUShare(app: Application) {
            UShare.init(app, newShareConfig().setChannel(chanic), true)
        }

        fun newShareConfig(): ShareConfig {
            return ShareConfig("YOUR_UMENG_APP_KEY")
                .setQQ("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
                .setWeChat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
                .setChannel(chanic)
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installed before onCreate so that classes in secondary dex files can load on older
        // platforms.
        MultiDex.install(base)
    }

    override fun onCreate() {
        // 设置友盟渠道
        appId = getAppId()
        // Read first so that later sharing setup sees the subclass channel.
        chanic = getChanic()
        Constants.IS_DEBUG_MODE = false
        // Set before super.onCreate and before every AppCache.getContext() call below.
        AppCache.setContext(this)
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P, processes may not share a WebView data directory, so each process
            // gets a suffix made from its own name.
            WebView.setDataDirectorySuffix(AppUtil.getProcessName(this))
        }
        // 应用主流程进程 和 其他进程的初始化不同
        if (AppUtil.isMainProcess(this)) {
            OauthManager.getInstance().init(AppCache.getContext(), "YOUR_OAUTH_APP_ID")
            // 第三方初始化
            initSDKOnMainProcess()
            // 日志管理器
            LogUtil.d("BaseApplication onCreate")
            // 用户信息初始化
            UserInfoManager.init()
            // 环境变量初始化
            EnvironmentConfig.init(AppCache.getContext())
            //  图片加载配置
            val globalConfig = GlobalConfig.Builder()
                .setLoader(ImageLoader.DEFAULT_LOADER)
                .setCacheCount(30)
                .setCacheSize(1024L)
            ImageLoader.init(AppCache.getContext(), globalConfig)
            // 初始化 图片库
            Fresco.initialize(this)
        }
        //路由初始化
        initRouter(AppCache.getContext())
        // 异步初始化
        GlobalScope.launch(Dispatchers.IO) {
            // Runs off the main thread and onCreate does not wait for it; crash handling and the
            // log config start only after the earlier steps in this block finish.
            FileConstants.init(AppCache.getContext())
            // Kotlin resolves this call to the private member initUShare, not the companion one.
            initUShare(AppCache.getContext())
            com.quararen.ut.helper.ActivityManager.d().init(AppCache.getContext())
            // 消息音效初始化
            MediaManager.init(AppCache.getContext())
            initToast()
            val instance: CrashHandler = CrashHandler.getInstance()
            instance.init(applicationContext)

            LogUtil.init(SavaLogConfig())
        }


        SkinCompatManager.a(this)// 基础控件换肤初始化
            .b(SkinAppCompatViewInflater())// 替换系统控件
            .b(SkinMaterialViewInflater())// material design 控件支持
            .b(SkinConstraintViewInflater())// ConstraintLayout 控件支持
            .b(SkinCardViewInflater())// CardView v7 控件支持
            .b(true)
            .c(false)
            .n()
    }

    private fun initToast() {
        ToastFactory.setToastImpl(AppToastImpl())
    }

    private fun initRouter(application: Application) {
        PRouter.init(application, Constants.IS_DEBUG_MODE)
        // Every permission interception goes to a callback that does nothing.
        PermissionDispatcher.getInstance()
            .interceptorCallback = EmptyPermissionInterceptor.instance
    }

    /**
     * Scans the running processes for this pid and returns an empty string when the list is null
     * or nothing matches.
     */
    fun getCurProcessName(context: Context): String {
        val pid = android.os.Process.myPid()
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var processName = ""
        val runningAppProcesses = activityManager.runningAppProcesses
        if (runningAppProcesses != null) {
            val iterator = runningAppProcesses.iterator() as Iterator<*>
            while (iterator.hasNext()) {
                val appProcess = iterator.next() as ActivityManager.RunningAppProcessInfo
                if (appProcess.pid == pid) {
                    processName = appProcess.processName
                }
            }
        }
        return processName
    }

    /**
     * 初始化第三方
     */
    abstract fun initSDKOnMainProcess()

    /**
     * 获取app_id
     */
    abstract fun getAppId(): Int

    /**
     * 获取渠道信息
     */
    abstract fun getChanic(): String

    /**
     * 分享配置
     */
    abstract fun newShareConfig(): ShareConfig

    /**
     * 友盟分享
     */
    private fun initUShare(app: Application) {
        // The third UShare flag follows isReadProtocol in the protocolConfig preferences, which
        // counts as false when unset.
        if (SpUtil.getInstance("protocolConfig")
                .getBoolean("isReadProtocol", false)
        ) {
            UShare.init(app, newShareConfig().setChannel(chanic), true)
        } else {
            UShare.init(app, newShareConfig().setChannel(chanic), false)
        }
    }
}
