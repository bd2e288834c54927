/*
 * Loads recommended anchors, runs keyword searches and sends follow requests through repositories,
 * always passing the current user id. Recommended anchors are fetched once, kept in a local list
 * and published through a LiveData. Search results and follow successes go to optional listeners
 * that the host sets. A medal event goes out through a second LiveData. Errors are only logged,
 * except follow errors, which are also shown as a toast.
 */
package com.galmeto.module.search

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.renovace2.RenovaceException
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.constants.CODE_OK
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.search.SearchReposity
import com.galmeto.base.service.user.UserReposity
import com.galmeto.module.search.SearchActivity.Type

class SearchViewModel(application: Application, data: Bundle?) :
    BaseViewModel(application, data) {

    /**
     * Gets the whole list from each successful searchResults call. While it is null, results are
     * dropped.
     */
    interface SearchResultListener {
        fun onSearchResult(searchModels: List<SearchModel>)
    }

    /**
     * Called only after a follow succeeds and the reply's isData is set. It hands back the same
     * model, position and type given to followUser, so the caller can update the matching row.
     */
    interface FollowResultListener {
        fun onFollowResult(searchModel: SearchModel, position: Int, type: Type)
    }

    private var searchResultListener: SearchResultListener? = null
    private var followResultListener: FollowResultListener? = null
    /**
     * Created on first access, which is through getSearchRecommendedData.
     */
    private val mSearchRecommendedData by lazy { MutableLiveData<List<SearchModel>>() }
    /**
     * Carries no data. Each time the value is set, observers treat it as a one-off event.
     */
    private val mShowYaMedalsLiveData by lazy { MutableLiveData<Unit>() }
    /**
     * Filled by the first successful load and reused after that. If the server returns an empty
     * list, the cache stays empty and the next call fetches again.
     */
    private var recommendedList: ArrayList<SearchModel> = arrayListOf()

    @SuppressLint("CheckResult")
    fun loadRecommendedAnchors() {
        // Only hit the server while nothing has been cached yet
        if (recommendedList.isEmpty()) {
            getRepo(SearchReposity::class.java)
                .searchRecommendedAnchor(UserInfoManager.getUserId())
                .subscribe({ list ->
                    recommendedList.clear()
                    recommendedList.addAll(list)
                    // LiveData.setValue must run on the main thread, so this relies on the
                    // repository emitting there.
                    getSearchRecommendedData().value = list
                }) {
                    it.printStackTrace()
                }
        } else {
            // Republishes the cached list instance without a network call.
            getSearchRecommendedData().value = recommendedList
        }
    }

    /**
     * Pass null to detach the listener.
     */
    fun setSearchResultListener(listener: SearchResultListener?) {
        this.searchResultListener = listener
    }

    fun setFollowResultListener(listener: FollowResultListener?) {
        this.followResultListener = listener
    }

    @SuppressLint("CheckResult")
    fun searchResults(kws: String) {
        // Failures are only logged here, so a failed search never reaches the listener and the
        // previous results stay on screen.
        getRepo(SearchReposity::class.java)
            .searchResult(UserInfoManager.getUserId(), kws)
            .subscribe({ t ->
                searchResultListener?.onSearchResult(t)
            }) {
                it.printStackTrace()
            }
    }

    @SuppressLint("CheckResult")
    fun followUser(searchModel: SearchModel, position: Int, type: Type) {
        // Sends the literal action "follow", the target's uid from the model and an empty last
        // argument.
        getRepo(UserReposity::class.java)
            .followUser(UserInfoManager.getUserId(), "follow", searchModel.uid, "")
            .map {
                // Turn a non-OK server code into a stream error
                if (CODE_OK != it.code) {
                    throw RenovaceException(it.code, it.message)
                }
                // Replies with an OK code pass through unchanged.
                it
            }
            .subscribe(
                {
                    // The medal event does not depend on isData, so one reply can fire both the
                    // event and the listener.
                    if (it.isYaMedals) {
                        getShowYaMedalsLiveData().value = Unit
                    }
                    if (it.isData) {
                        followResultListener?.onFollowResult(searchModel, position, type)
                    }
                },
                {
                    it.printStackTrace()
                    // The message may come from the RenovaceException thrown above. If the message
                    // is null or empty, no toast is shown. Using the application context means no
                    // activity is needed.
                    if (!TextUtils.isEmpty(it.message)) {
                        Toast.makeText(getApplication<Application>(), it.message!!, Toast.LENGTH_SHORT).show()
                    }
                }
            )
    }

    fun getSearchRecommendedData(): MutableLiveData<List<SearchModel>> {
        return mSearchRecommendedData
    }
    fun getShowYaMedalsLiveData(): MutableLiveData<Unit> {
        return mShowYaMedalsLiveData
    }
}
