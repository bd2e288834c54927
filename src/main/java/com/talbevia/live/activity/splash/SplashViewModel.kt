/*
 * Loads startup data for the splash screen in a fixed order: host configuration first, then the
 * login check and the boot image, each published through its own LiveData. A failed host-config
 * request may publish true at once. Otherwise it asks SpiderBuilder for a new host value and
 * restarts the fetch, up to two times. The third failure publishes true so startup continues.
 * Error handlers publish false or null so the observer still gets a result.
 */
package com.talbevia.live.activity.splash

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.tortenex.deviceunique.UUIDUtils
import com.tortenex.spider.SpiderBuilder
import com.tortenex.spider.SpiderDoc
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.switchenv.SwitchEnvHelper
import com.quararen.ut.AppCache
import com.galmeto.base.bean.BootImg
import com.galmeto.base.bean.HostConfig
import com.galmeto.base.bean.LoginModel
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.config.ConfigReposity
import com.galmeto.base.service.login.LoginReposity
import com.galmeto.base.utils.Utility
import io.reactivex.functions.Consumer

class SplashViewModel(application: Application, data: Bundle?) : BaseViewModel(application, data), SpiderBuilder.SpiderCallback {

    /**
     * Counts host-config failures across repeated startFetch calls and persists between them.
     */
    private var retryCount = 0

    val bootImgLiveData by lazy { MutableLiveData<BootImg?>() }

    val loginModelLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * Every assignment in this class sets true; the activity treats it as the signal to load
     * startup data.
     */
    val hostConfigLiveData by lazy { MutableLiveData<Boolean>() }


    @SuppressLint("CheckResult")
    private fun performAutoLogin() {
        getRepo(LoginReposity::class.java).autoLogin(UserInfoManager.getUserId()).subscribe(Consumer<LoginModel>{
            // The returned model gets the stored user id and is saved before true is published.
            it.uid = UserInfoManager.getUserId()
            UserInfoManager.updateLoginModel(it)
            loginModelLiveData.value = true
        }, Consumer {
            loginModelLiveData.value = false
            it.printStackTrace()
        })
    }

    @SuppressLint("CheckResult")
    private fun checkLoginStatus() {
        // Only stored user info triggers the network auto-login; otherwise false is published
        // immediately.
        if (UserInfoManager.getUserInfo() != null) {
            performAutoLogin()
        } else {
            loginModelLiveData.value = false
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchBootImg() {

         getRepo(ConfigReposity::class.java).getBootImg().subscribe(Consumer<BootImg>{
           bootImgLiveData.value = (it)
        }, Consumer {
            // Publishing null on error still lets the activity mark the image as loaded and move
            // on.
            bootImgLiveData.value = (null)
            it.printStackTrace()
        })
    }



    @SuppressLint("CheckResult")
    private fun fetchHostConfig() {
        getRepo(ConfigReposity::class.java).getHostConfig(EnvironmentConfig.HOST_CONFIG)
            .subscribe(object : Consumer<HostConfig> {
                override fun accept(hostConfig: HostConfig) {
                    // The cache is updated before the signal, so loadStartupData runs after the
                    // new config is stored.
                    EnvironmentConfig.updateCahceConfig(hostConfig)
                    hostConfigLiveData.value = (true)
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    t.printStackTrace()

                    // When SwitchEnvHelper.a().b().a() equals 2, a failure skips the retries and
                    // continues startup.
                    if (SwitchEnvHelper.a().b().a() != 2) {

                        setRetryCount(getRetryCount()+1)

                        // Worked example: the first failure makes the count 1 and the second makes
                        // it 2, and both start a SpiderBuilder request. The third makes it 3,
                        // which is greater than 2, so true is published.
                        if (getRetryCount() > 2) {
                            hostConfigLiveData.value = true
                        } else {
                            // The request passes 8000 (2000 * 4), this view model as callback and
                            // a key from Utility; results come back through the two a overrides
                            // below.
                            SpiderBuilder()
                                .a(2000 * 4)
                                .a(this@SplashViewModel)
                                .a(Utility.getSpiderKey())
                                .b("https://config.example/spider/README.md")
                                .a()
                        }
                    } else {
                        hostConfigLiveData.value = (true)
                    }
                }
            })
    }

    fun setRetryCount(count:Int){
        retryCount = count
    }

    fun getRetryCount():Int{
        return retryCount
    }

    /**
     * Fires both requests without waiting; each one publishes on its own.
     */
    fun loadStartupData() {
        checkLoginStatus()
        fetchBootImg()
    }

    @SuppressLint("CheckResult")
    fun startFetch() {
        // Combines the host config and the environment value only for the log line.
        var currentConfig =
            "${EnvironmentConfig.HOST_CONFIG} -- ${SwitchEnvHelper.a().b().a()}"
        LogUtil.d("startFetch-->${currentConfig}")
        fetchHostConfig()
    }


    override fun a(s: String?, spiderDoc: SpiderDoc?) {
        LogUtil.d("startFetch SpiderBuilder onSuccess --> ${s}")
        // A null result becomes an empty HOST_CONFIG; rerunning startFetch means another failure
        // counts toward retryCount.
        EnvironmentConfig.HOST_CONFIG = s ?: ""
        startFetch()
    }

    override fun a(e: Exception?) {
        LogUtil.d("startFetch SpiderBuilder error --> ${e?.message}")
        // On a spider error, this path skips the host config and goes straight to the startup
        // data; hostConfigLiveData is not set here.
        loadStartupData()
    }

    @SuppressLint("CheckResult")
    fun deviceStatic() {
        // Sends the identifier from UUIDUtils to the repository; both handlers are empty, so the
        // outcome is ignored.
        var imei = UUIDUtils.a().a(AppCache.getContext())
        LogUtil.d("imei---> $imei")
        getRepo(ConfigReposity::class.java).deviceStatic(imei).subscribe(Consumer<Any>{},Consumer<Throwable>{})
    }

}
