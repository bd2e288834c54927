/*
 * Sends the sign-in request for the current user through UserReposity, with a loading indicator.
 * On success it posts Unit to singLiveData for SignDialog to react to, and on failure it only
 * prints the error.
 */
package com.talbevia.live.dialog

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.ext.withShowLoading
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity
import io.reactivex.functions.Consumer

class SignDialogViewModel (application: Application): BaseViewModel(application){
    @SuppressLint("CheckResult")
    fun sing(){
        getRepo(UserReposity::class.java).signin(UserInfoManager.getUserId()).withShowLoading(this).subscribe(Consumer {
            singLiveData.value=Unit
        }, Consumer {
            it.printStackTrace()
        })
    }
    /**
     * This is created lazily, on first access from either sing or the dialog's observer.
     */
    val singLiveData by lazy {
        MutableLiveData<Unit>();
    }
}
