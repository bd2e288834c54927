/*
 * Wraps two UserReposity calls for the blacklist screen and publishes their outcomes through three
 * lazily created LiveData fields. Both calls use the current user's id from UserInfoManager. Each
 * subscription writes its result to LiveData or shows a toast.
 */
package com.galmeto.moudule.user.setting

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.BlackListModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.withShowLoading
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity

class BlackListViewModel(application: Application):BaseViewModel(application) {

    val blackListLiveData : MutableLiveData<BlackListModel> by lazy {
        MutableLiveData<BlackListModel>()
    }

    val blackListErrorLiveData : MutableLiveData<Unit> by lazy {
        MutableLiveData<Unit>()
    }

    val cancelBlackLiveData : MutableLiveData<BlackListModel.ListBean> by lazy {
        MutableLiveData<BlackListModel.ListBean>()
    }


    @SuppressLint("CheckResult")
    fun fetchBlackList(index: Int, timestamp: Long) {
        getRepo(UserReposity::class.java).getBlacklist(
                UserInfoManager.getUserId(), index, timestamp
        ).subscribe({
            // The whole model, including the inx and seq cursor values, reaches the observer
            // unchanged.
            blackListLiveData.value = it
        }, {
            // Only the fact of failure is signalled, and the throwable is dropped.
            blackListErrorLiveData.value = Unit
        })
    }

    @SuppressLint("CheckResult")
    fun cancelBlack(item: BlackListModel.ListBean) {
        // The uid is converted with toInt before it is sent, together with the action string
        // "cancel".
        getRepo(UserReposity::class.java).optionBlackList(
                UserInfoManager.getUserId(), item.uid.toInt(), "cancel"
        ).withShowLoading(this)
                .subscribe({
                    // The same item instance is posted, so the activity can remove it from its
                    // adapter list by equality.
                    cancelBlackLiveData.value = item
                   "解除成功".asToast(getApplication())
                }, {
                    it.printStackTrace()
                    it.message?.asToast(getApplication())
                })
    }
}
