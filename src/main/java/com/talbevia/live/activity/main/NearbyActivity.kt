/*
 * Hosts a NearbyFragment that is declared in its layout, sets the screen title and supports dark
 * mode. It observes no LiveData of its own.
 */
package com.talbevia.live.activity.main

import android.os.Bundle

import com.talbevia.live.R
import com.talbevia.live.activity.main.homepage.pages.NearbyFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmeto.base.BaseActivity

@Route(path = "/main/NearbyActivity")
class NearbyActivity : BaseActivity<MainViewModel>() {


    override fun requestLayoutId(): Int = R.layout.activity_nearby

    override fun observeLiveData() {

    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // The title comes from an escaped string literal.
        title = "\u9644\u8fd1\u7684\u4eba"
        val fragmentManager = supportFragmentManager
        // The cast throws if the layout has no fragment with this id or if that fragment is of
        // another type.
        val nearbyFragment = fragmentManager.findFragmentById(R.id.nearbyFragment) as NearbyFragment
    }

    override fun isSupportDark(): Boolean {
        return true
    }
}
