/*
 * Shows a splash screen that waits for two results from its view model, the boot image and the
 * login check, before continuing. If there is a boot image, it starts a countdown over it; if not,
 * it routes after one second. setViewData starts the fetch chain. observeLiveData wires the
 * observers: a true host-config result calls loadStartupData, which feeds the two other streams.
 * The flags bootImgLoaded and loginChecked gate showCountDownIfReady so it acts only once both
 * have arrived. Routing picks the main or login route from loggedIn and finishes the activity.
 */
package com.talbevia.live.activity.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.talbevia.live.R
import com.talbevia.live.widght.CountDownView
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.quararen.ut.MainThreadHelper
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.BootImg
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.helper.UserInfoManager
import kotlinx.android.synthetic.main.activity_splash.*
import web.WebActivity

class SplashActivity : BaseActivity<SplashViewModel>() {

    private var bootImg: BootImg? = null
    private var loggedIn: Boolean = false
    private var loginChecked: Boolean = false
    private var bootImgLoaded = false

    /**
     * Both the boot-image and login observers call this, and whichever result arrives second
     * passes the guard, so the order of the two results does not matter.
     */
    private fun showCountDownIfReady(){
        if (!bootImgLoaded || !loginChecked) return
        if (bootImg != null) {
            cdvTime.visibility = View.VISIBLE
            cdvTime.b()
        } else {
            // With no usable boot image, the splash stays visible for one second before routing.
            MainThreadHelper.postDelayed({ routeAfterSplash() }, 1000)
        }
    }

    /**
     * loggedIn stays false unless the login result delivered true, so a failed or absent check
     * leads to the login route.
     */
    private fun routeAfterSplash() {
        if (loggedIn) {
            goToMain()
        } else {
            goToLogin()
        }
    }

    private fun goToLogin() {
        PRouter.navigation(this, "/login/login")
        finish()
    }

    private fun goToMain() {
        PRouter.navigation(this, "/main/main")
        finish()
    }

    override fun observeLiveData() {
        // Only a true value starts loading; false leaves the splash waiting.
        viewModel.hostConfigLiveData.observe(this, Observer { success ->
            if (success!!) {
                viewModel.loadStartupData()
            }
        })
        viewModel.bootImgLiveData.observe(this, Observer {
            // This is set before the image check, so a null or image-less result still counts as
            // loaded.
            bootImgLoaded = true
            // A null or image-less result leaves bootImg null, which sends showCountDownIfReady
            // down the delayed-route branch.
            if (it != null && it.image.isNotEmpty()) {
                if (!TextUtils.isEmpty(it.last_referer)){
                    UserInfoManager.setLastReferer(it.last_referer)
                }
                bootImg = it
                ivCover.visibility = View.VISIBLE
                ImageLoader.with(this).e(it.image).into(ivCover)
                if ( it.href.isNotEmpty()){
                    // The cover is clickable only when it has a link; the listener opens the web
                    // page without finishing the splash.
                    ivCover.setOnClickListener { _ ->
                        val webModel = WebTransportModel()
                        webModel.url = it.href
                        webModel.title = it.title
                        WebActivity.start(this, webModel)
                    }
                }
            }
            showCountDownIfReady()
        })
        viewModel.loginModelLiveData.observe(this, Observer {
            loginChecked = true
            // A null value leaves loggedIn at its previous value, which is false by default.
            if (it != null) loggedIn = it
            showCountDownIfReady()
        })
    }

    override fun onActivityCreateStart() {
        super.onActivityCreateStart()

        if (!isTaskRoot) { //避免重复启动问题
            intent?.let {
                val intent1 = it
                val action = intent1.action
                if (intent1.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    // This applies only when launched with MAIN and the launcher category; other
                    // intents into a non-root instance continue normally.
                    return finish()
                }
            }
        }
    }

    @SuppressLint("LogNotTimber")
    override fun setViewData(savedInstanceState: Bundle?) {
        // Tapping the countdown routes early only when cdvTime.a() returns true, and it calls
        // cdvTime.c() before routing.
        cdvTime.setOnClickListener {
            if (cdvTime.a()) {
                cdvTime.c()
                routeAfterSplash()
            }
        }
        cdvTime.a(object : CountDownView.OnCountDownFinishListener {
            // The countdown view invokes this listener method, which routes the same way as the
            // early tap.
            override fun a() {
                routeAfterSplash()
            }
        })
        // This starts the chain: host config first, then the login check and the boot image.
        viewModel.startFetch()
    }

    override fun requestLayoutId(): Int = R.layout.activity_splash

    override fun isToolBarEnable(): Boolean = false

}
