/*
 * Backs a member picker with two LiveData streams: one for the full member list, one for search
 * results. Both fetches call the guild repository with the current user id and a fixed "0"
 * argument. On success each one writes the result into its own LiveData, and on failure it only
 * prints the stack trace. Because LiveData.value may only be set on the main thread, these writes
 * rely on the repository observables emitting there.
 */
package com.galmeto.module.chat.dialog

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.GuildMemberListModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.guild.GuildReposity
import io.reactivex.functions.Consumer

class CallMembersViewModel(application: Application) : BaseViewModel(application) {


    val membersListLiveData by lazy { MutableLiveData<GuildMemberListModel>() }

    val searchListLiveData by lazy { MutableLiveData<List<GuildMemberListModel.MemeberBean>>() }


    /**
     * 搜索成员
     */
    @SuppressLint("CheckResult")
    fun searchManagersList(searchId: String){
        // The returned subscription is not stored, so a new search does not cancel one still in
        // flight, and results are applied in whatever order they arrive.
        getRepo(GuildReposity::class.java)
            .searchMemberList(UserInfoManager.getUserId(), searchId, "0")
            .subscribe(Consumer {
                searchListLiveData.value = it
            }, Consumer {
                it.printStackTrace()
            })
    }

    /**
     * 获取所有成员 并进行分组
     */
    @SuppressLint("CheckResult")
    fun organizeMemberList(){
        // This is the same call shape as the search but with an empty search term, and the result
        // is one grouped model rather than a list of beans.
        getRepo(GuildReposity::class.java)
            .organizeMemberList(UserInfoManager.getUserId(), "", "0")
            .subscribe(Consumer {
                membersListLiveData.value = it
            }, Consumer {
                it.printStackTrace()
            })
    }

}
