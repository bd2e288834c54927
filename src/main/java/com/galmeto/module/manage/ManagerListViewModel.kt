/*
 * Backs a manager list screen: it loads the member list, adds or removes managers and searches
 * members, always keyed by the current user's id. Adding and deleting both post to
 * addOrDelLiveData, so an observer cannot tell which call produced an update.
 */
package com.galmeto.module.manage

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.GuildMemberListModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.guild.GuildReposity
import io.reactivex.functions.Consumer

class ManagerListViewModel(application: Application) : BaseViewModel(application) {
    val membersLiveData by lazy { MutableLiveData<GuildMemberListModel>() }
    val addOrDelLiveData by lazy { MutableLiveData<Any>() }
    val searchListLiveData by lazy { MutableLiveData<List<GuildMemberListModel.MemeberBean>>() }
    val searchErrorListLiveData by lazy { MutableLiveData<Any>() }
    @SuppressLint("CheckResult")
    fun addManager(addUid:String) {
        getRepo(GuildReposity::class.java)
            .addOrgAdmin(UserInfoManager.getUserId(),addUid)
            .subscribe(Consumer { addOrDelLiveData.value=it },Consumer{
                it.message?.asToast(application)
            })
    }
    @SuppressLint("CheckResult")
    fun deleteManager(delUid:String) {
        // Passes the current user's id twice, then the target uid; a failure is toasted only when
        // it carries a message.
        getRepo(GuildReposity::class.java)
            .delOrgMember(UserInfoManager.getUserId(),UserInfoManager.getUserId(),delUid)
            .subscribe(Consumer { addOrDelLiveData.value=it },Consumer{
                it.message?.asToast(application)
            })
    }

    @SuppressLint("CheckResult")
    fun searchMembers(searchId: String) {
        getRepo(GuildReposity::class.java)
            .searchMemberList(UserInfoManager.getUserId(), searchId, "1")
            .subscribe(Consumer { searchListLiveData.value=it },Consumer {
                // Posts the Throwable itself, so a failed search reaches the screen through its
                // own LiveData rather than as a toast.
                searchErrorListLiveData.value=it
            })
    }

    /**
     * Makes the same request as ManageViewModel, but keeps the whole model instead of only its
     * admin list.
     */
    @SuppressLint("CheckResult")
    fun organizeManagersList() {
        getRepo(GuildReposity::class.java)
            .organizeMemberList(UserInfoManager.getUserId(), "", "1")
            .subscribe(Consumer { membersLiveData.value=it }, Consumer { it.printStackTrace() })
    }
}
