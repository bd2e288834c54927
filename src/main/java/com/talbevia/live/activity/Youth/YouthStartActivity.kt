/*
 * Entry screen for youth mode: it sets its title and layout, and its start button routes to
 * /Youth/YouthSetPasswordOneActivity, the first password step; it observes nothing from its
 * MainViewModel.
 */
package com.talbevia.live.activity.Youth

import android.os.Bundle
import android.widget.Button
import com.talbevia.live.R
import com.talbevia.live.activity.main.MainViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.prouter.PRouter
import com.galmeto.base.BaseActivity

@Route(path = "/Youth/YouthStartActivity")
class YouthStartActivity : BaseActivity<MainViewModel>(){

    override fun requestLayoutId(): Int {
        return R.layout.activity_under_age_start
    }

    override fun observeLiveData() {
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("青少年模式")
        findViewById<Button>(R.id.btn_start_youth).setOnClickListener {
            PRouter.navigation(this@YouthStartActivity,"/Youth/YouthSetPasswordOneActivity")
        }
    }
}
