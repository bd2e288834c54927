/*
 * Opens the user agreement through a route: when its view data is set, it starts WebActivity with
 * the agreement URL for the locale's country. It then finishes immediately, so only the web page
 * stays on screen. Its own toolbar is disabled.
 */
package com.galmeto.biz.login

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.galmeto.base.SimpleBaseActivity
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.env.WebUrlConfig

import web.WebActivity

@NBSInstrumented
@Route(path = "/login/UserAgreement")
class UserAgreementActivity : SimpleBaseActivity() {

    override fun requestLayoutId(): Int {
        return R.layout.activity_user_agreement
    }

    override fun setViewData(savedInstanceState: Bundle?) {

        val model = WebTransportModel()
        model.title = "用户协议"
        // Country code CN selects the Ch URL; any other country selects the Hk URL.
        if (resources.configuration.locale.country == "CN"){
            model.url = WebUrlConfig.lanprotocolscCh
        }else{
            model.url = WebUrlConfig.lanprotocolscHk
        }

        WebActivity.start(this, model)

        finish()

    }

    override fun isToolBarEnable(): Boolean {
        return false
    }
}
