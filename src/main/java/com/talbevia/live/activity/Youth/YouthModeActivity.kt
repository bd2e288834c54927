/*
 * Shows the youth mode screen without a toolbar. Its only way forward is a button that opens the
 * password screen for closing youth mode.
 */
package com.talbevia.live.activity.Youth

import android.os.Bundle

import com.talbevia.live.R
import com.talbevia.live.activity.main.MainViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.prouter.PRouter
import com.galmeto.base.BaseActivity
import kotlinx.android.synthetic.main.activity_youth_mode.*

@Route(path = "/Youth/YouthModeActivity")
class YouthModeActivity : BaseActivity<MainViewModel>() {

    override fun requestLayoutId(): Int = R.layout.activity_youth_mode

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("")
        btn_close_youth.setOnClickListener {
            PRouter.navigation(this, "/Youth/CloseYouthActivity")
        }
    }

    override fun observeLiveData() {
    }

    // The override is left empty, so pressing back does nothing and the close button is the only
    // way off this screen.
    override fun onBackPressed() {
    }

    override fun isToolBarEnable(): Boolean {
        return false
    }
}
