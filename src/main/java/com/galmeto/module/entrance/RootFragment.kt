/*
 * Hosts either the guild list or a single guild's details in the flRoot container, choosing the
 * first screen from GuildInfoManager's user type in setViewData. switchToGuildDetails and
 * switchToOrganize swap one screen for the other through the fragmentManager. The two lateinit
 * fields hold whichever instance was last created, and each switch removes the other one's field,
 * so that field must already have been set.
 */
package com.galmeto.module.entrance

import android.os.Bundle
import android.view.View

import com.quararen.logger.LogUtil
import com.galmeto.base.BaseFragment
import com.galmeto.base.constants.UserType
import com.galmeto.base.helper.GuildInfoManager
import com.galmeto.module.R
import com.galmeto.module.detail.GuildDetailsFragment

class RootFragment : BaseFragment<ApplyGuildViewModel>(){

    lateinit var organizeFragment: OrganizeFragment
    lateinit var guildDetailsFragment: GuildDetailsFragment
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun observeLiveData() {

    }

    fun switchToGuildDetails() {
        val beginTransaction = fragmentManager!!.beginTransaction()
        val fragmentById = fragmentManager!!.findFragmentById(R.id.flRoot)
        // Acts only when flRoot already shows something that is not a details fragment; a fresh
        // instance is created on every switch, so state of an earlier details screen is not kept.
        if (fragmentById != null && fragmentById !is GuildDetailsFragment) {
            // Throws if organizeFragment was never assigned, which is the case when setViewData
            // chose the details screen and no switch has run since.
            beginTransaction.remove(organizeFragment)
            guildDetailsFragment = GuildDetailsFragment()
            beginTransaction.add(R.id.flRoot, guildDetailsFragment)
            beginTransaction.commit()
            LogUtil.d("当前不是 GuildDetailsFragment")
        } else {
            LogUtil.d("当前是 GuildDetailsFragment")
        }
    }

    fun switchToOrganize() {
        val beginTransaction = fragmentManager!!.beginTransaction()
        val fragmentById = fragmentManager!!.findFragmentById(R.id.flRoot)
        // Mirrors switchToGuildDetails: nothing happens if flRoot is empty or already shows the
        // list, and guildDetailsFragment must have been set before this removes it.
        if (fragmentById != null && fragmentById !is OrganizeFragment) {
            beginTransaction.remove(guildDetailsFragment)
            organizeFragment = OrganizeFragment()
            beginTransaction.add(R.id.flRoot, organizeFragment)
            beginTransaction.commit()
            LogUtil.d("当前不是1 organizeFragment")
        } else {
            LogUtil.d("当前是1 organizeFragment")
        }
    }

    override fun requestLayoutId(): Int = R.layout.fragment_root

    override fun initView(rootView: View?) {

    }

    override fun initData(argments: Bundle?) {

    }

    override fun setViewData(savedInstanceState: Bundle?) {
         // Normal users start on the guild list and every other user type starts on the details
         // screen; replace clears whatever flRoot already holds.
         if (GuildInfoManager.userType == UserType.Normal.type) {
             val beginTransaction = fragmentManager!!.beginTransaction()
             organizeFragment = OrganizeFragment()
             beginTransaction.replace(R.id.flRoot, organizeFragment)
             beginTransaction.commit()
        } else {
            val beginTransaction = fragmentManager!!.beginTransaction()
             guildDetailsFragment = GuildDetailsFragment()
            beginTransaction.replace(R.id.flRoot, guildDetailsFragment)
            beginTransaction.commit()
        }
    }
}
