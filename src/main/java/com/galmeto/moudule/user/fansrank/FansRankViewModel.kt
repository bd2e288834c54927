/*
 * Loads the fan ranking for a user from UserReposity and reports the outcome through two LiveData
 * streams: one carries the list result, and the other emits Unit only when the request fails.
 * Observers such as FansRankDetailFragment watch both streams to tell success from error.
 */
package com.galmeto.moudule.user.fansrank

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.GuardianModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity

import io.reactivex.functions.Consumer

/**
 * 榜单
 */
class FansRankViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Created on first access, so the getter and the success callback share one instance.
     */
    private val fansRankLive by lazy { MutableLiveData<CommonListResult<GuardianModel>>() }
    fun getFansRankLiveData(): MutableLiveData<CommonListResult<GuardianModel>> {
        return fansRankLive
    }

    private val fansFieldLive by lazy { MutableLiveData<Unit>() }
    fun getFansFieldLiveData(): MutableLiveData<Unit> {
        return fansFieldLive
    }

    @SuppressLint("CheckResult")
    fun loadFansRank(uid: String, tag: String,roomType:String) {
        // An empty uid returns without a request, so neither LiveData emits.
        if (TextUtils.isEmpty(uid)) {
            return
        }
        // Sends a constant 1 along with the rank tag and roomType, plus the current user's id as a
        // string.
        getRepo(UserReposity::class.java).getFansRankList(
            uid, tag, 1,roomType, UserInfoManager.getUserId().toString()
        ).subscribe(Consumer {
            fansRankLive.value = it
        }, Consumer {
            it.printStackTrace()
            fansFieldLive.value = Unit
        })
    }

}
