/*
 * Loads fan and followed-user pages and sends follow changes through repositories. List results
 * and failures go to a single listener, while follow results and medal events go out through
 * lazily created LiveData. When no listener is set, completed loads are dropped, so setListener
 * has to be called before loading.
 */
package com.galmeto.moudule.user.fanslistfollow

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.renovace2.RenovaceException
import com.galmeto.base.bean.CpncernModel
import com.galmeto.base.constants.CODE_OK
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.fansfollowlist.FansFollowListReposity
import com.galmeto.base.service.user.UserReposity

class FansListFollowViewModel(application: Application, data: Bundle?) : BaseViewModel(application, data) {

    /**
     * Holds only one listener, and each setListener call replaces the previous one.
     */
    private var listener: FollowFansListner? = null
    /**
     * The LiveData is created on first access through getShowYaMedalsLiveData.
     */
    private val showYaMedalsLazy = lazy {
        MutableLiveData<Unit>()
    }

    private val followLazy = lazy {
        MutableLiveData<FollowWrap>()
    }


    fun loadConcernList(uid: Int, npi: Int) {
        getRepo(FansFollowListReposity::class.java)
            .getMyConcernList(uid, UserInfoManager.getUserId(), npi)
            .subscribe({
                listener?.onFetchDataFinish(npi, it.data)
            }, {
                listener?.onFetchDataError()
            })
    }


    fun setListener(listner: FollowFansListner) {
        this.listener = listner
    }


    fun loadFansList(uid: Int, npi: Int) {
        getRepo(FansFollowListReposity::class.java)
            .getFansList(uid, UserInfoManager.getUserId(), npi)
            .subscribe({
                // The fans response carries its follow state in isFollow, so it is copied into
                // isIs_concern, which the screen reads and toggles.
                it.data?.forEach { it ->
                    it.isIs_concern = it.isFollow
                }
                listener?.onFetchDataFinish(npi, it.data)
            }, {
                listener?.onFetchDataError()
            })
    }


    @SuppressLint("CheckResult")
    fun toggleFollow(cpncernModel: CpncernModel, type: String) {
        getRepo(UserReposity::class.java)
            .followUser(UserInfoManager.getUserId(), type, cpncernModel.uid, "")
            .map {
                // Any code other than CODE_OK becomes a RenovaceException, so it reaches the error
                // branch below.
                if (CODE_OK != it.getCode()) {
                    throw RenovaceException(it.getCode(), it.getMessage())
                }

                return@map it
            }
            .subscribe({
                // The medal signal fires with Unit only when the response flags it.
                if (it.isYaMedals) {
                    getShowYaMedalsLiveData().setValue(Unit)
                }

                // The follow LiveData is posted only when isData is true, and otherwise the row
                // stays as it is.
                if (it.isData) {
                    getFollowLiveData().setValue(FollowWrap(cpncernModel, type == "follow"))
                }
            }, {
                it.printStackTrace()
                // A toast is shown only when the error has a non-empty message.
                if (!TextUtils.isEmpty(it.message)) {
                    Toast.makeText(getApplication<Application>(), it.message!!, Toast.LENGTH_SHORT).show()
                }
            })
    }


    /**
     * type is true when the request sent was "follow".
     */
    class FollowWrap(val cpncernModel: CpncernModel, val type: Boolean)

    fun getFollowLiveData(): MutableLiveData<FollowWrap> {
        return followLazy.value
    }

    fun getShowYaMedalsLiveData(): MutableLiveData<Unit> {
        return showYaMedalsLazy.value
    }

    interface FollowFansListner {
        /**
         * page echoes the npi that was passed to the load call.
         */
        fun onFetchDataFinish(page: Int, list: List<CpncernModel>)
        fun onFetchDataError()
    }
}
