/*
 * Sends a feedback entry to the user repository, tagged with the current user id, and reports the
 * outcome as a toast. The success toast always shows the same text; the failure toast shows the
 * error's message.
 */
package com.galmeto.moudule.user.setting

import android.annotation.SuppressLint
import android.app.Application
import android.widget.Toast

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.ext.appContext
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.withShowLoading
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity

class FeedBackViewModel(application: Application) : BaseViewModel(application) {

    @SuppressLint("CheckResult")
    fun sendFeedBack(contact: String, content: String) {
        getRepo(UserReposity::class.java).postFeedBack(UserInfoManager.getUserId(), contact, content)
            .withShowLoading(this)
            .subscribe({
            Toast.makeText(appContext(), "反馈成功", Toast.LENGTH_SHORT).show()
        }, {
            it.printStackTrace()
            // If the error has no message, nothing is shown beyond the printed stack trace.
            it.message?.asToast(appContext())
        })
    }
}
