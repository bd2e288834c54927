/*
 * Shows game_fragment_fortified_introduce as a static page. The layout comes from requestLayoutId,
 * and the data, view and view-data hooks leave it as inflated.
 */
package com.quararen.game.luckypan.page.subpage

import android.os.Bundle
import android.view.View
import com.quararen.frame.FinalFragment
import com.quararen.game.R

class FragmentFortifiedIntroduce : FinalFragment() {
    override fun requestLayoutId(): Int {
        return R.layout.game_fragment_fortified_introduce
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
