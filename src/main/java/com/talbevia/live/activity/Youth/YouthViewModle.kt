/*
 * Runs the youth-mode on and off requests for the screens. startAdolescent2 and closeAdolescent2
 * each send the current user id and a numeric password through UserReposity, then post the result
 * to their own Boolean LiveData: true on success, false on error. Activities call a request method
 * and observe the matching getter. The lazy LiveData objects are created on first use and kept for
 * the view model's life, so a new observer receives the latest result.
 */
package com.talbevia.live.activity.Youth

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity
import io.reactivex.functions.Consumer

class YouthViewModle(application: Application) : BaseViewModel(application) {
private val startAdolescentData by lazy {
        MutableLiveData<Boolean>()
    }
    private val closeAdolescentData by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * The returned subscription is not stored, which is what the CheckResult warning would flag.
     */
    @SuppressLint("CheckResult")
    fun closeAdolescent2(password: Int){
        getRepo(UserReposity::class.java)
            .closeAdolescent(UserInfoManager.getUserId(),password).subscribe(object :Consumer<Any>{
                override fun accept(t: Any?) {
                      closeAdolescentData.value =true
                }
            },object :Consumer<Throwable>{
                override fun accept(t: Throwable?) {
                     closeAdolescentData.value = false
                    // The error message is shown as a toast as well as false being posted, so
                    // observers need not report it.
                    ToastUtil.show(AppCache.getContext(), t!!.message)
                }
            } )

    }
    @SuppressLint("CheckResult")
    fun startAdolescent2(password: Int){
        getRepo(UserReposity::class.java)
            .startAdolescent(UserInfoManager.getUserId(),password).subscribe(object :Consumer<Any>{
                override fun accept(t: Any?) {
                      startAdolescentData.value =true
                }
            },object :Consumer<Throwable>{
                override fun accept(t: Throwable?) {
                    startAdolescentData.value =false

                    ToastUtil.show(AppCache.getContext(), t!!.message)
                }
            } )
    }


    public fun getCloseAdolescentData2():MutableLiveData<Boolean>{
        return closeAdolescentData
    }
    public fun getStartAdolescentData2():MutableLiveData<Boolean>{
        return startAdolescentData
    }


}
