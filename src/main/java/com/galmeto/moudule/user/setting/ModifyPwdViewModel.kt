/*
 * Sends the user repository's password-change and SMS-code requests, wrapping each one in
 * withShowLoading and reporting failures as a toast of the throwable's message. sendSmsCode stores
 * the returned smsid and posts showTimeCountLiveData. resetPassword refuses to run until that id
 * is set, so a send must succeed first. A successful password change or reset posts
 * finishLiveData, which an observing screen uses to close.
 */
package com.galmeto.moudule.user.setting

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.toast.ToastUtil
import com.galmeto.base.ext.withShowLoading
import com.galmeto.base.service.user.UserReposity

class ModifyPwdViewModel(application: Application) : BaseViewModel(application) {

    val finishLiveData by lazy { MutableLiveData<Unit>() }

    val showTimeCountLiveData by lazy { MutableLiveData<Unit>() }
    @SuppressLint("CheckResult")
    fun modifyPassword(uid: String, oldpassword: String, newpassword: String) {
        getRepo(UserReposity::class.java)
            .modifyPwd(uid, oldpassword, newpassword)
            .withShowLoading(this)
            .subscribe({
                // Only this path shows a success toast, while a successful reset closes silently.
                finishLiveData.value = Unit
                ToastUtil.show(getApplication(),"修改成功")
            }, {t->
                t.printStackTrace()
                ToastUtil.show(getApplication(),t.message)
            })
    }

    /**
     * Empty until a send succeeds; a later successful send overwrites it, so a reset uses the most
     * recent id.
     */
    var smsId : String = ""
    @SuppressLint("CheckResult")
    fun resetPassword(cellphone: String, password: String, code: String) {
        if (TextUtils.isEmpty(smsId)){
            ToastUtil.show(getApplication(), "请先点击发送验证码")
            return
        }
        // Rejects passwords shorter than 8 characters, so exactly 8 passes.
        if (password.length < 8){
            ToastUtil.show(getApplication(), "密码必须大于8位")
            return
        }
        getRepo(UserReposity::class.java)
            .lostPasswd(cellphone, password, code, smsId)
            .withShowLoading(this)
            .subscribe({
                finishLiveData.value = Unit
            },{t->
                t.printStackTrace()
                ToastUtil.show(getApplication(),t.message)
            })
    }

    /**
     * 发送验证码
     */
    @SuppressLint("CheckResult")
    fun sendSmsCode(cellphone: String){
        getRepo(UserReposity::class.java)
            .sendSms(cellphone,"3")
            .withShowLoading(this)
            .subscribe({
                smsId = it.smsid
                ToastUtil.show(getApplication(),"验证码发送成功")
                // Posted only on success, so the screen's countdown starts after the id above is
                // stored.
                showTimeCountLiveData.value = Unit
            },{t->
                t.printStackTrace()
                ToastUtil.show(getApplication(),t.message)
            })
    }
}
