/*
 * Loads and announces race data through LiveReposity and exposes each result as LiveData for a
 * dialog to observe. Both calls subscribe directly, publish success by assigning value, and show a
 * failure as a toast with the throwable's message. The subscriptions are not kept, so nothing
 * disposes them when the ViewModel is cleared.
 */
package com.galmeto.live.room.viewModel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.RaceBean
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.live.LiveReposity

import io.reactivex.functions.Consumer

class RaceDialogViewModel(application: Application) : BaseViewModel(application) {

    var raceLiveData: MutableLiveData<RaceBean> = MutableLiveData()

    var announceLiveData: MutableLiveData<Any> = MutableLiveData()

    @SuppressLint("CheckResult")
    fun fetchLuckView(rdId: String?) {
        val liveReposity: LiveReposity = getRepo(
            LiveReposity::class.java)
        // rdId!! throws before any request if the id is null. Assigning value directly requires
        // the success callback to run on the main thread.
        liveReposity
            .luckView(rdId!!)
            .subscribe(Consumer { resultBean: RaceBean? ->
                raceLiveData.value = resultBean
            }, Consumer { throwable: Throwable ->
                ToastUtil.show(AppCache.getContext(), throwable.message)
            })
    }

    @SuppressLint("CheckResult")
    fun announceLuck(
        liverId: String,
        type_id: String,
        coin_num: String,
        grab_id: String,
        num_limit_id: String
    ) {
        val liveReposity = getRepo(
            LiveReposity::class.java)
        // The user's uid comes from UserInfoManager and is forced non-null, so announcing with no
        // user info throws before the request is made.
        liveReposity
            .luckAnnounce(
                liverId,
                UserInfoManager.getUserInfo()!!.uid,
                type_id,
                coin_num,
                grab_id,
                num_limit_id
            ).subscribe(Consumer { resultBean: Any? ->
                announceLiveData.value = resultBean
            }, Consumer { throwable: Throwable ->
                ToastUtil.show(AppCache.getContext(), throwable.message)
            })
    }
}
