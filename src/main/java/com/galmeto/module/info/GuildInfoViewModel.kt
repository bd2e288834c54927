/*
 * Loads a guild's details and member list and sends the current user's request to join it, each
 * through the guild repository. Each call writes its success result into its own LiveData for the
 * screen to observe. The calls share no state beyond the signed-in user id, so they can run in any
 * order.
 */
package com.galmeto.module.info

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.AllGuildMemberBean
import com.galmeto.base.bean.GuildInfoModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.guild.GuildReposity
import io.reactivex.functions.Consumer

class GuildInfoViewModel(application: Application):BaseViewModel(application) {
    val guildInfoLiveData by lazy { MutableLiveData<GuildInfoModel>() }
    val guildMemberLiveData by lazy { MutableLiveData<AllGuildMemberBean>() }
    /**
     * Carries no data; each Unit posted only signals that an apply request succeeded.
     */
    val applyButtonLiveData by lazy { MutableLiveData<Unit>() }

    @SuppressLint("CheckResult")
    fun getOrganizeInfo(organize_id:String) {
                // Sends the signed-in user's id along with the guild id; on failure the stack
                // trace is only printed, so guildInfoLiveData keeps its last value.
                getRepo(GuildReposity::class.java).getOrganizeInfo(UserInfoManager.getUserId(),organize_id)
                    .subscribe(Consumer {
                        guildInfoLiveData.value =
                            it
                    }, Consumer { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun organizeUserList(id: String){
        getRepo(GuildReposity::class.java).organizeUserList(id)
            .subscribe(Consumer {  guildMemberLiveData.value=it
            },Consumer { it.printStackTrace() }
            )
    }

    @SuppressLint("CheckResult")
    fun applyToOrganize(organizeId:String) {
        // A failure whose throwable has no message shows no toast.
        getRepo(GuildReposity::class.java)
            .organizeApply(UserInfoManager.getUserId(),organizeId)
            .subscribe(Consumer {
                // The screen locks its apply button once the apply request succeeds.
                applyButtonLiveData.value=Unit
            },Consumer { it.message?.asToast(application) }
            )
    }
}
