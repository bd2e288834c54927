/*
 * Shows game_fragment_introdu_lucky as a static page. The layout comes from requestLayoutId, and
 * the data, view and view-data hooks leave it as inflated.
 */
package com.quararen.game.luckypan.page.subpage

import android.os.Bundle
import android.view.View
import com.quararen.frame.FinalFragment
import com.quararen.game.R

class FragmentLuckyIntrodu : FinalFragment() {


    override fun requestLayoutId(): Int {
        return R.layout.game_fragment_introdu_lucky
    }

    override fun initData(argments: Bundle?) {

    }

    override fun initView(rootView: View?) {
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
