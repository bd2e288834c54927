/*
 * Opens the privacy statement through a route: it starts WebActivity with the privacy URL that
 * matches the locale's country and then finishes itself, leaving the web page in its place. Before
 * that, it wires a back button in its layout to onBackPressed, and its toolbar is disabled.
 */
package com.galmeto.biz.login

import android.os.Bundle
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Route
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.galmeto.base.SimpleBaseActivity
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.env.WebUrlConfig

import java.util.Locale

import web.WebActivity

@NBSInstrumented
@Route(path = "/login/USER_PRIVATE")
class UserPrivateActivity : SimpleBaseActivity() {

    override fun requestLayoutId(): Int {
        return R.layout.activity_user_private
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_user_agreement_back).setOnClickListener {
            onBackPressed()
        }
        Locale.getDefault()
        val model = WebTransportModel()
        model.title = "隐私声明"
        // Country code CN selects privacyscCh; any other country selects privacyscHk.
        if (resources.configuration.locale.country == "CN"){
            model.url = WebUrlConfig.privacyscCh
        }else{
            model.url = WebUrlConfig.privacyscHk
        }

        WebActivity.start(this, model)
        finish()
    }

    override fun isToolBarEnable(): Boolean {
        return false
    }
}
