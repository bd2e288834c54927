/*
 * Edits the current user's guild details and fetches one guild's info through GuildReposity,
 * exposing each outcome through LiveData. editGuild reports success through createLiveData and
 * failure through messageLiveData. loadGuildInfo fills guildInfoLiveData and only prints its
 * failures.
 */
package com.galmeto.module.entrance

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.CreateGuildModel
import com.galmeto.base.bean.GuildInfoModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.guild.GuildReposity

class CreatGuildViewModel(application: Application) : BaseViewModel(application) {



    val createLiveData: MutableLiveData<CreateGuildModel>by lazy {
        MutableLiveData<CreateGuildModel>()
    }

    /**
     * Receives the throwable's message when editGuild fails, which is null if the error carried no
     * message.
     */
    val messageLiveData: MutableLiveData<String>by lazy {
        MutableLiveData<String>()
    }

    val guildInfoLiveData: MutableLiveData<GuildInfoModel>by lazy {
        MutableLiveData<GuildInfoModel>()
    }

    @SuppressLint("CheckResult")
    fun editGuild(guildName: String, guildCover: String, guildStatement: String){
        // All three fields are sent as given, with no empty-value check here.
        getRepo(GuildReposity::class.java)
                .editOrganizeDatum(UserInfoManager.getUserId(),guildName,guildCover,guildStatement)
                .subscribe({
                    createLiveData.value = it
                }, {
                    messageLiveData.value = it.message
                })
    }
    @SuppressLint("CheckResult")
    fun loadGuildInfo(organize_id: String){

        // Sends both the current user id and the requested organize_id, so the guild looked up can
        // differ from the user's own.
        getRepo(GuildReposity::class.java)
                .getOrganizeInfo(UserInfoManager.getUserId(),organize_id)
                .subscribe({
                    guildInfoLiveData.value = it
                }, {
                    it.printStackTrace()
                })
    }
}
