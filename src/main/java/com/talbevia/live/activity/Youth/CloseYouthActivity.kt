/*
 * Closes youth mode once the user re-enters the four-digit password. The next button sends the
 * password as an integer to the view model, and observeLiveData reacts to the Boolean result. On
 * true, the stored login model is marked as not in youth mode, handed to
 * EnvironmentConfig.onLogin, and the user is sent to the main route. On false, every slot and the
 * input are cleared for another try.
 */
package com.talbevia.live.activity.Youth

import android.os.Bundle

import androidx.lifecycle.Observer

import com.talbevia.live.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import kotlinx.android.synthetic.main.activity_youth_colse_password_one.*

@Route(path = "/Youth/CloseYouthActivity")
class CloseYouthActivity : BasePasswordActivity<YouthViewModle>() {

    override fun requestLayoutId(): Int = R.layout.activity_youth_colse_password_one

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("关闭青少年模式")
        btn_next.setOnClickListener {
                // The entered text is parsed as an integer, so leading zeros are dropped; e.g.
                // "0123" is sent as 123.
                viewModel.closeAdolescent2(getInputPassword().toInt())
        }
        tv_forget_psd.setOnClickListener {
            PRouter.navigation(this, "/Youth/YouthForgetPsdActivity")
        }
    }


    override fun observeLiveData() {
        viewModel.getCloseAdolescentData2().observe(this, Observer<Boolean> {
            it?.let {
                if (it) {
                    ToastUtil.show(this@CloseYouthActivity, "关闭青少年模式成功")
                    //更新我的state状态
                    UserInfoManager.getLoginModel()!!.apply {
                        isOpenAdolescent=false
                    }.let {
                        //保存新的登录model
                        EnvironmentConfig.onLogin(it)
                    }
                    PRouter.navigation(this@CloseYouthActivity,  "/main/main")
                } else {
                    //输入错误，清空输入框中的文字
                    tvPwds.forEach {
                        it.text = ""
                    }
                    // Clearing the input also fires the base class watcher, which blanks the slots
                    // again and disables the next button because the length is now 0.
                    etInputPwd.setText("")
                }
            }
        })
    }
}
