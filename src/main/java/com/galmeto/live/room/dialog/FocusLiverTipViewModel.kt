/*
 * Sends a follow request for a live room's host through the user repository and posts a successful
 * response to followLiveData. A non-OK response code or any stream error is printed and shown as a
 * toast instead.
 */
package com.galmeto.live.room.dialog

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.renovace2.RenovaceException
import com.galmeto.base.bean.FollowResponse
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.constants.CODE_OK
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity

import io.reactivex.functions.Consumer

class FocusLiverTipViewModel(application: Application) : BaseViewModel(application){
    val followLiveData: MutableLiveData<FollowResponse> by lazy {
        MutableLiveData<FollowResponse>()
    }

    @SuppressLint("CheckResult")
    fun followHost(liveModel: LiveModel) {
        getRepo(UserReposity::class.java).followUser(
            UserInfoManager.getUserId(),
            "follow",
            liveModel.host.uid,
            ""
        )
            .map {
                // Throwing here sends a non-OK code to the error consumer, so followLiveData only
                // receives responses carrying CODE_OK.
                if (CODE_OK != it.code) {
                    throw  RenovaceException(it.code, it.message)
                } else {
                    it
                }
            }
            .subscribe(
                Consumer {
                    // Assigning value directly requires this consumer to run on the main thread,
                    // as LiveData demands for setValue.
                    followLiveData.value = it
                },
                Consumer{
                    it.printStackTrace()
                    it.message?.asToast(getApplication())
                }
            )
    }
}
