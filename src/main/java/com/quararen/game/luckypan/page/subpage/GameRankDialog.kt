/*
 * Runs a bottom-anchored, cancelable dialog that hosts a WebFragment loading WebUrlConfig.txzz.
 * The init hook calls initData, which creates the web fragment, stores it in webFragment and adds
 * it to the fmroot container through the child fragment manager. onDestroyView removes that same
 * fragment before the base teardown, so initData must have run by then or the lateinit access
 * throws.
 */
package com.quararen.game.luckypan.page.subpage

import android.app.Activity
import android.widget.FrameLayout
import com.quararen.game.R
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.env.WebUrlConfig
import web.WebFragment

class GameRankDialog : BaseDialogFragment() {

    init {
        applyGravityStyle(GravityEnum.Bottom)
        applyCancelable(true)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.game_dialog_rank
    }

    override fun init() {
        initData()
    }

    lateinit var webFragment: WebFragment
    fun initData() {
        var fmanager = childFragmentManager
        webFragment = WebFragment()
        var transportModel = WebTransportModel()
        transportModel.url = WebUrlConfig.txzz
        webFragment.setTransportModel(transportModel)
        var lyMCoverTips = requireView().findViewById<FrameLayout>(R.id.fmroot)
        lyMCoverTips.id = R.id.fmroot
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost that it may not survive a state restore.
        fmanager.beginTransaction().add(R.id.fmroot, webFragment, "webFragment")
                .addToBackStack(null)
                .show(webFragment)
                .commitAllowingStateLoss()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }


    override fun onDestroyView() {
        var fmanager = childFragmentManager
        fmanager.beginTransaction().remove(webFragment).commitAllowingStateLoss()
        super.onDestroyView()
    }


}
