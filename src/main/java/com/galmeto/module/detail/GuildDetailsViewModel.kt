/*
 * Loads, upgrades, dissolves and leaves a guild through GuildReposity, and publishes each
 * successful result to its own LiveData for the screen to observe. The three guild-wide calls use
 * the current user id from UserInfoManager, while leaving a guild takes its ids from the caller.
 * If a call fails and the error has a non-null message, that message is shown as a toast and the
 * matching LiveData is left unchanged.
 */
package com.galmeto.module.detail

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.GuildDetailsModel
import com.galmeto.base.event.EventGuildDestroy
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.guild.GuildReposity

import org.greenrobot.eventbus.EventBus

/**
 * 公会详情
 */
class GuildDetailsViewModel(application: Application) : BaseViewModel(application) {

     /**
      * Each LiveData is created on first access, and the same instance is then shared by the
      * observer and the setter below.
      */
     val createLiveData by lazy { MutableLiveData<GuildDetailsModel>() }
     val updateOrganizeLiveData by lazy { MutableLiveData<Any>() }
     val destroyOrganize by lazy { MutableLiveData<Any>() }
     val leaveOrganizeLiveData by lazy { MutableLiveData<Any>() }

    @SuppressLint("CheckResult")
     fun loadOrganizeInfo() {
        getRepo(GuildReposity::class.java)
            .myOrganizeInfo(UserInfoManager.getUserId())
            .subscribe({
                // Because value is assigned directly, this callback must run on the main thread.
                createLiveData.value = it
            }) {
                it.message?.asToast(application)
            }
    }

    /**
     * 升级公会
     */
    @SuppressLint("CheckResult")
     fun upgradeOrganize() {
        getRepo(GuildReposity::class.java)
            .upgradeOrganize(UserInfoManager.getUserId())
            .subscribe({
                updateOrganizeLiveData.value = it
            }) {
                it.message?.asToast(application)
            }
    }

    /**
     * 解散公会
     */
    @SuppressLint("CheckResult")
     fun destroyOrganize() {
        getRepo(GuildReposity::class.java)
            .destroyOrganize(UserInfoManager.getUserId())
            .subscribe({
                // The app-wide event is posted before the LiveData is set, so other parts of the
                // app learn of the dissolution even when no observer is attached here.
                EventBus.getDefault().post(EventGuildDestroy())
                destroyOrganize.value = it
            }) {
                it.message?.asToast(application)
            }
    }

    /**
     * 会员离开
     */
    @SuppressLint("CheckResult")
     fun leaveOrganizeMember(organize_id: String, leave_id:String, out_form:String) {
        getRepo(GuildReposity::class.java)
            .leaveOrganizeMember(organize_id, leave_id, out_form)
            .subscribe({
                // The three arguments go to the repository unchanged, and empty strings are not
                // checked here.
                leaveOrganizeLiveData.value = it
            }) {
                it.message?.asToast(application)
            }
    }
}
