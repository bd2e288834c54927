/*
 * Fetches ranking data for the current user through LiveReposity and publishes each result in
 * lazily created LiveData for the fragment to observe. Both loads show loading while the request
 * runs. On failure they toast any error message and signal the shared rankListLiveErrorData.
 */
package com.talbevia.live.activity.ranklist

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.PKRankModel
import com.galmeto.base.bean.RankingListModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.withShowLoading
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.live.LiveReposity
import io.reactivex.functions.Consumer

class RankingListViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Holds the latest ranking result, which the fragment splits into header and list.
     */
    val rankListLiveData by lazy {
        MutableLiveData<CommonListResult<RankingListModel>>()
    }

    val pkRankLiveData by lazy {
        MutableLiveData<CommonParseModel<PKRankModel>>()
    }

    /**
     * Set to Unit after a failure of either load; it carries no detail, because the message is
     * toasted instead.
     */
    val rankListLiveErrorData by lazy {
        MutableLiveData<Unit>()
    }

    /**
     * The subscription is not kept, so an earlier request is never cancelled and results are
     * posted in the order they complete.
     */
    @SuppressLint("CheckResult")
    fun loadRankList(posi: String, type: String) {
        (getRepo(LiveReposity::class.java).getRankingList(
            UserInfoManager.getUserId(),
            posi,
            type
        )).withShowLoading(this@RankingListViewModel).subscribe(
            Consumer { t ->
                rankListLiveData.value = t
            },
            Consumer {
                // An error with no message skips the toast but still signals the failure.
                it.message?.asToast(getApplication<Application>())
                rankListLiveErrorData.value = Unit
            }

        )
    }


    /**
     * Follows the same flow as loadRankList for PK rankings, but its failures are signalled
     * through rankListLiveErrorData too.
     */
    @SuppressLint("CheckResult")
    fun loadPkRank(type: String) {
        (getRepo(LiveReposity::class.java).getPKRanking(
            UserInfoManager.getUserId(),
            type
        )).withShowLoading(this@RankingListViewModel).subscribe(
            Consumer { t ->
                pkRankLiveData.value = t
            },
            Consumer {
                it.message?.asToast(getApplication<Application>())
                rankListLiveErrorData.value = Unit
            }

        )
    }
}
