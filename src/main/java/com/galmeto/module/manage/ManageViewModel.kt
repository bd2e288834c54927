/*
 * Fetches the current user's guild member list, passing an empty second argument and "1" as the
 * third, and publishes only the admin entries to managersListLiveData. An error is only printed,
 * so the last list stays in place.
 */
package com.galmeto.module.manage

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.GuildMemberListModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.guild.GuildReposity
import io.reactivex.functions.Consumer

class ManageViewModel(application: Application) : BaseViewModel(application) {
    val managersListLiveData by lazy { MutableLiveData<List<GuildMemberListModel.MemeberBean>>() }

    @SuppressLint("CheckResult")
    fun organizeManagersList() {
        getRepo(GuildReposity::class.java)
            .organizeMemberList(UserInfoManager.getUserId(), "", "1")
            .subscribe(Consumer { managersListLiveData.value = it.admin }, Consumer { it.printStackTrace() })
    }
}
