/*
 * Loads interaction-message pages from MomentReposity and reports read state for the current user.
 * hasMore is set here on each successful load, and the activity reads it in its callback.
 */
package com.quararen.moment.dynamic

import android.annotation.SuppressLint
import android.app.Application
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.LifeCircleCall
import com.galmeto.base.bean.MomentMsg
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.moment.MomentReposity

class MomentMsgVm(application: Application) : BaseViewModel(application, null) {

    var hasMore = true

    /**
     * Both handlers are empty, so the outcome of the read request is never observed.
     */
    fun markAsRead() {
        getRepo(MomentReposity::class.java).setRead(UserInfoManager.getUserId().toString())
                .subscribe({ }, { })
    }

    override fun onCleared() {
        super.onCleared()

    }

    @SuppressLint("CheckResult")
    fun getMomentMsgList(uid: String, cpi: String, lifeCircleCall: LifeCircleCall<List<MomentMsg>?>) {
        getRepo(MomentReposity::class.java)
                .momentActivity(uid, cpi)
                .subscribe({
                    // An empty page marks the last page.
                    hasMore = !it.data.isNullOrEmpty()
                    // hasMore is set before onNext so the callback reads this page's value. Each
                    // successful load, including an empty page, also sends a read request.
                    lifeCircleCall.onNext(it.data)
                    markAsRead()
                }, {
                    // The error message is shown as a toast when it is not null, and onNext(null)
                    // then tells the caller the load failed.
                    it.message?.asToast()
                    it.printStackTrace()
                    lifeCircleCall.onNext(null)
                })
    }

}
