/*
 * Loads guild lists and submits join requests through GuildReposity, then publishes each result
 * into a LiveData field for an observing screen. Unfiltered loads and type-filtered loads both
 * write guildListLiveData, so an observer of that field cannot tell which call produced a list.
 * Free-text searches go to searchGuildListLiveData instead. A successful apply posts both the
 * guild and the tapped button so the screen can update that row. Failed loads are only printed,
 * while failed applies show the error text as a toast.
 */
package com.galmeto.module.entrance

import android.annotation.SuppressLint
import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.GuildListModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.guild.GuildReposity

class ApplyGuildViewModel(application: Application) : BaseViewModel(application) {


    val guildListLiveData: MutableLiveData<List<GuildListModel>>by lazy {
        MutableLiveData<List<GuildListModel>>()
    }
    val searchGuildListLiveData: MutableLiveData<List<GuildListModel>>by lazy {
        MutableLiveData<List<GuildListModel>>()
    }
    val applyGuildLiveData: MutableLiveData<GuildListModel>by lazy {
        MutableLiveData<GuildListModel>()
    }
    /**
     * Carries the button view that was passed to applyGuild, and is set only after the apply
     * request succeeds.
     */
    val applyButtonLiveData: MutableLiveData<View>by lazy {
        MutableLiveData<View>()
    }




    @SuppressLint("CheckResult")
    fun loadOrganizeListByType(type: Int){
        // Type 0 falls back to the unfiltered list. Any other value is passed to searchOrganize
        // with an empty search string, so type 2 becomes searchOrganize(userId, 2, "").
        if(type == 0){
            loadOrganizeList()
        }else {
            getRepo(GuildReposity::class.java)
                    .searchOrganize(UserInfoManager.getUserId(),type,"")
                    .subscribe({
                        guildListLiveData.value = it
                    }, {
                        it.printStackTrace()
                    })
        }

    }

    @SuppressLint("CheckResult")
    fun loadOrganizeList() {
        getRepo(GuildReposity::class.java)
                .organizeList(UserInfoManager.getUserId(),"")
                .subscribe({
                    guildListLiveData.value = it
                }, {
                    it.printStackTrace()
                })
    }
    @SuppressLint("CheckResult")
    fun searchOrganizeList(search: String) {
        getRepo(GuildReposity::class.java)
                .organizeList(UserInfoManager.getUserId(),search)
                .subscribe({
                    // Search results go to a separate LiveData, so a search does not overwrite the
                    // list held in guildListLiveData.
                    searchGuildListLiveData.value = it
                }, {
                    it.printStackTrace()
                })
    }


    /**
     *   申请加入工会
     */
    @SuppressLint("CheckResult")
    fun applyGuild(model: GuildListModel, applyButton: View){
        getRepo(GuildReposity::class.java)
                .organizeApply(UserInfoManager.getUserId(),model.uid)
                .subscribe({
                    // The model is posted before the button, so observers of these two fields are
                    // notified separately, in this order.
                    applyGuildLiveData.value = model
                    applyButtonLiveData.value = applyButton
                }, {
                    // An error without a message produces no toast at all.
                    it.message?.asToast(getApplication())
                })
    }

}
