/*
 * Handles the first step of setting a youth-mode password. The four-digit entry comes from
 * BasePasswordActivity, and the next button forwards the typed digits as a string extra to the
 * confirmation route. No view model data is observed.
 */
package com.talbevia.live.activity.Youth

import android.os.Bundle
import android.view.View

import com.talbevia.live.R
import com.talbevia.live.activity.main.MainViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.prouter.PRouter
import kotlinx.android.synthetic.main.activity_youth_set_password_one.*

@Route(path = "/Youth/YouthSetPasswordOneActivity")
class YouthSetPasswordOneActivity : BasePasswordActivity<MainViewModel>() {

    override fun requestLayoutId() = R.layout.activity_youth_set_password_one

    override fun initView(contentView: View?) {
        super.initView(contentView)


    }

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("青少年模式")
        btn_next.setOnClickListener {
            // The digits go as text under the key prePassword, which keeps any leading zeros, e.g.
            // "0123" stays "0123".
            ARouter.getInstance().build("/Youth/YouthSetpasswordAgainActivity").withString("prePassword",etInputPwd.getText().toString()).also{
                PRouter.navigation(this@YouthSetPasswordOneActivity,it)
            }
        }
    }

    override fun observeLiveData() {
    }


}
