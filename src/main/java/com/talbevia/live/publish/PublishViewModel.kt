/*
 * Loads the current user's address and topic list from UserReposity and publishes each result
 * through its own LiveData, read by observers via the getters. Each load call returns at once; a
 * failure is only logged.
 */
package com.talbevia.live.publish

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.AddressBean
import com.galmeto.base.bean.TopicBean
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity

class PublishViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Created on first access, so the getters and the success handlers share one instance per view
     * model.
     */
    private val topicLiveDataDelegate by lazy { MutableLiveData<List<TopicBean>>() }
    private val addressLiveDataDelegate by lazy { MutableLiveData<AddressBean>() }

    @SuppressLint("CheckResult")
    fun getAddress() {
        // Requires UserInfoManager.getUserInfo() to be set; a null user throws before any request
        // starts. On error the message is only logged and the LiveData keeps its old value.
        getRepo(UserReposity::class.java).getAddress(UserInfoManager.getUserInfo()!!.uid)
            .subscribe ({
                // setValue must run on the main thread, so the repository stream has to deliver
                // its result there.
                getAddressLiveData().value = it
            }, {
                LogUtil.d(it.message)
            })
        }

    @SuppressLint("CheckResult")
    fun topicList() {
        // Same user precondition and error handling as getAddress; a success replaces the whole
        // list.
        getRepo(UserReposity::class.java).topicList( UserInfoManager.getUserInfo()!!.uid)
            .subscribe({
                getTopicLiveData().value = it
            }, {
                LogUtil.d(it.message)

            })
    }

    fun getTopicLiveData(): MutableLiveData<List<TopicBean>> {
        return topicLiveDataDelegate
    }

    fun getAddressLiveData(): MutableLiveData<AddressBean> {
        return addressLiveDataDelegate
    }
}
