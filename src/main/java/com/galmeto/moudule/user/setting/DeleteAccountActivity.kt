/*
 * Shows the account deletion screen, whose click handler on tvCustomerService opens a customer
 * service chat for the current user. The route path lets other modules open this screen.
 */
package com.galmeto.moudule.user.setting

import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.ut.AppCache
import com.galmeto.base.BaseActivity
import com.galmeto.base.BaseApplication
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.Utility
import com.galmeto.customerservicemodule.CustomerserviceManager
import com.galmeto.moudule.user.R

@Route(path = "/userCenter/deleteAccount")
@NBSInstrumented
class DeleteAccountActivity :BaseActivity<ModifyPwdViewModel>(){

    override fun requestLayoutId(): Int {
        return R.layout.activity_delete_account
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("注销账号")

        findViewById<TextView>(R.id.tvCustomerService).setOnClickListener {
            // The chat opens only when user info is present. Without it, the click does nothing.
            UserInfoManager.getUserInfo()?.let {
                // Passes the user's id, name and avatar. It also passes a device string built from
                // phone brand plus build version and a label combining BaseApplication.appId and
                // BaseApplication.chanic.
                CustomerserviceManager.getInstance().startCustomerChat(
                    AppCache.getContext(),
                    UserInfoManager.getUserId().toString(),
                    UserInfoManager.getUserName(),
                    UserInfoManager.getUserInfo()?.avatar,
                    "",
                    "官方客服",
                    Utility.getPhoneBrand() + Utility.getBuildVersion(),
                    "平台 ${BaseApplication.appId}渠道 ${BaseApplication.chanic}"
                )
            }
        }
    }

    override fun observeLiveData() {
    }
}
