package com.galmeto.module.chat.guildapply

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.ApplyMemberModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.GuildInfoManager
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.guild.GuildReposity
import com.quararen.frame.mvvm.architecture.BaseViewModel
import io.reactivex.functions.Consumer

/**
 * The applications to join the current user's guild, as an owner or admin answers them.
 */
class GuildApplyViewModel constructor(application: Application, data: Bundle?) : BaseViewModel(application, data) {
    val applyListLiveData by lazy { MutableLiveData<List<ApplyMemberModel>>() }

    @SuppressLint("CheckResult")
    fun loadApplyList() {
        getRepo(GuildReposity::class.java)
            .getApplyList(UserInfoManager.getUserId())
            .subscribe(Consumer<List<ApplyMemberModel>> {
                applyListLiveData.value = it
            }, Consumer<Throwable> {
                applyListLiveData.value = emptyList()
            })
    }

    /**
     * Accepts (isAgent 1) or refuses (0) one application; the bean carries no log id of its own,
     * so the applicant's uid names the application. The list is fetched again either way.
     */
    @SuppressLint("CheckResult")
    fun dealApply(model: ApplyMemberModel, accept: Boolean) {
        getRepo(GuildReposity::class.java)
            .dealGuildApply(UserInfoManager.getUserId(), GuildInfoManager.organizeId, model.uid.toString(), "apply", if (accept) 1 else 0)
            .subscribe(Consumer<Any> {
                loadApplyList()
            }, Consumer<Throwable> {
                it.message?.asToast()
                loadApplyList()
            })
    }
}
