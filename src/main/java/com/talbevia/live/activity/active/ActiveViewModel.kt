/*
 * Loads a list of active tab models for the current user and a given tab type, and publishes the
 * outcome through two LiveData holders. The loadActiveTabs subscription is the only writer: a
 * success posts the list, and a failure posts Unit to a separate error holder. Both holders are
 * created lazily, so the first read by an observer or by a callback creates the one shared
 * instance.
 */
package com.talbevia.live.activity.active

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.ActiveTabModel
import com.galmeto.base.ext.withShowLoading
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.config.ConfigReposity

class ActiveViewModel(application: Application) : BaseViewModel(application) {
    /**
     * The lazy delegate is kept, not just the holder, so the getters and the subscription
     * callbacks all resolve to the same MutableLiveData.
     */
    private val activeTabLiveDataDelegate = lazy { MutableLiveData<List<ActiveTabModel>>() }
    private val activeTabErrorLiveDataDelegate = lazy { MutableLiveData<Unit>() }

    /**
     * The returned subscription is not stored, so nothing here cancels the request.
     */
    @SuppressLint("CheckResult")
    fun loadActiveTabs(tabType: Int) {
        // The tab type goes to the repository as its decimal string, for example 3 becomes "3".
        getRepo(ConfigReposity::class.java)
                .activeColumn(UserInfoManager.getUserId(), tabType.toString())
                .withShowLoading(this)
                .subscribe({ list ->
                    activeTabLiveDataDelegate.value.value = list
                }, {
                    // Only the fact of failure is signalled; the error itself is dropped.
                    activeTabErrorLiveDataDelegate.value.value = Unit
                })

    }

    val activeTabLiveData: MutableLiveData<List<ActiveTabModel>>
        get() = activeTabLiveDataDelegate.value
    val activeTabErrorLiveData: MutableLiveData<Unit>
        get() = activeTabErrorLiveDataDelegate.value
}
