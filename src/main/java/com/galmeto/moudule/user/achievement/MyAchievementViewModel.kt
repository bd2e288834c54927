/*
 * Holds the achievement screen's data and runs its network calls through the user repository.
 * loadAchievement pushes the fetched model into achievementLiveData, and wearMedal sends a wear or
 * take-off request. When that request succeeds, wearMedal posts the tapped item to onWearLiveData
 * and calls loadUserInfo, which stores fresh user info in UserInfoManager and broadcasts a
 * "refresh" MessageEvent. Each call uses the current user id from UserInfoManager, and each
 * failure is only printed, so observers get no update.
 */
package com.galmeto.moudule.user.achievement

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.AchievementModel
import com.galmeto.base.bean.UserInfo
import com.galmeto.base.bean.event.MessageEvent
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class MyAchievementViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The MutableLiveData is created only the first time achievementLiveData is read.
     */
    private val achievementLiveDataDelegate = lazy {
        MutableLiveData<AchievementModel>()
    }

    val achievementLiveData : MutableLiveData<AchievementModel> by achievementLiveDataDelegate

    private val onWearLiveDataDelegate = lazy {
        MutableLiveData<AchievementModel.MedalsItemsBean.ItemsBean>()
    }

    val onWearLiveData : MutableLiveData<AchievementModel.MedalsItemsBean.ItemsBean> by onWearLiveDataDelegate

    /**
     * Set only through updateLastBeen and never read in this class.
     */
    var lastBeen : AchievementModel.MedalsItemsBean.ItemsBean? = null

    fun updateLastBeen( lastBeen : AchievementModel.MedalsItemsBean.ItemsBean){
        this.lastBeen = lastBeen
    }

    @SuppressLint("CheckResult")
    private fun loadUserInfo() {
        // This runs only after a successful wear change, so any stored copy of the user's info is
        // replaced with the server's current state.
        getRepo(UserReposity::class.java)
            .getUserInfo(UserInfoManager.getUserId())
            .subscribe(Consumer<UserInfo> {
                userInfo->
                UserInfoManager.updateUserInfo(userInfo)
                // Other screens subscribed on EventBus receive this event after UserInfoManager
                // already holds the new info.
                EventBus.getDefault().post(MessageEvent("refresh"))
            }, Consumer<Throwable> { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun loadAchievement() {
        // LiveData.value may only be set on the main thread, so this stream must deliver its
        // result there.
        getRepo(UserReposity::class.java)
            .getAchievement(UserInfoManager.getUserId().toString())
            .subscribe(Consumer<AchievementModel> {  achievementModel->
                achievementLiveData.value = achievementModel
            }, Consumer<Throwable> {
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun wearMedal( model: AchievementModel.MedalsItemsBean.ItemsBean){
        // a worn medal is taken off, otherwise this medal is put on
        val medal_id = if(model.isOnWeared) "unweare" else model.field
        // A failed request leaves onWearLiveData unchanged, and the user info is not reloaded.
        getRepo(UserReposity::class.java)
            .getWearMedals(UserInfoManager.getUserId().toString(),medal_id)
            .subscribe(Consumer<Any> {
                loadUserInfo()
                onWearLiveData.value = model
            }, Consumer<Throwable> {
                it.printStackTrace()
            })
    }

}
