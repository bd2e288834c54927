/*
 * Drives a coin safe-box screen: each public method sends one request through ConfigReposity or
 * UserReposity and pushes the outcome into a LiveData field the view observes. The requests run
 * independently and share no state beyond those fields. Where a field reports both outcomes,
 * observers tell success from failure by its value. Methods whose failure writes no field report
 * errors only through a toast.
 */
package com.galmeto.moudule.user.setting

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.toast.ToastUtil
import com.galmeto.base.bean.WealthBoxBean
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.withShowLoading
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.config.ConfigReposity
import com.galmeto.base.service.user.UserReposity

import io.reactivex.functions.Consumer

class WealthViewModel(application: Application) : BaseViewModel(application) {

    /**
     * True after the box password is set, false after a failed attempt.
     */
    val lockBoxLiveData by lazy { MutableLiveData<Boolean>() }

    val wealthLiveData by lazy { MutableLiveData<WealthBoxBean>() }

    /**
     * An empty string signals a successful deposit; otherwise it holds the failure message, which
     * can be null.
     */
    val saveLiveData by lazy { MutableLiveData<String>() }

    /**
     * Uses the same convention as saveLiveData, for withdrawals.
     */
    val outLiveData by lazy { MutableLiveData<String>() }

    /**
     * Holds the smsid returned by the last successful code request.
     */
    val seedMsgLiveData by lazy { MutableLiveData<String>() }

    /**
     * Unit works as a signal that the password reset succeeded; the value itself carries nothing.
     */
    val passwordLiveData by lazy { MutableLiveData<Unit>() }

    /**
     * 设置保险柜密码
     */
    @SuppressLint("CheckResult")
    fun lockBox(pwd: String, pwdAgain: String) {
        // The user id is read from UserInfoManager when the call is made, not stored in this view
        // model.
        getRepo(ConfigReposity::class.java).lockBox(UserInfoManager.getUserId(), pwd, pwdAgain)
            .withShowLoading(this).subscribe(
                Consumer {
                    lockBoxLiveData.value = true
                }, Consumer {
                    lockBoxLiveData.value = false
                    // The toast appears only when the error has a message, but lockBoxLiveData is
                    // set to false either way.
                    it.message?.asToast(getApplication())
                }
            )
    }

    /**
     * 取出保险柜里的币
     */
    @SuppressLint("CheckResult")
    fun takeoutCoin(coin: String, pwd: String) {
        getRepo(ConfigReposity::class.java).takeoutCoin(UserInfoManager.getUserId(), coin, pwd)
            .withShowLoading(this).subscribe(
                Consumer {
                    outLiveData.value = ""
                }, Consumer {
                    outLiveData.value = it.message
                }
            )
    }


    /**
     * 刷新保险柜余额信息
     */
    @SuppressLint("CheckResult")
    fun refreshWealth() {
        getRepo(ConfigReposity::class.java).myWealthBox(UserInfoManager.getUserId())
            .withShowLoading(this).subscribe(
                Consumer {
                    // On failure the previous balance stays in wealthLiveData and only a toast is
                    // shown.
                    wealthLiveData.value = it
                }, Consumer() {
                    it.message?.asToast(getApplication())
                }
            )
    }

    /**
     * 保存金币进保险柜
     */
    @SuppressLint("CheckResult")
    fun saveCoin(coin: String) {
        getRepo(ConfigReposity::class.java).saveCoin(UserInfoManager.getUserId(), coin)
            .withShowLoading(this).subscribe(
                Consumer {
                    saveLiveData.value = ""
                }, Consumer() {
                    saveLiveData.value = it.message
                }
            )
    }


    /**
     * 发送验证码 返回id smsid
     */
    @SuppressLint("CheckResult")
    fun sendSmsCode(phone: String) {
        // An empty phone number returns silently: there is no request and no toast, and
        // seedMsgLiveData keeps its old value.
        if (TextUtils.isEmpty(phone)) {
            return
        }
        getRepo(UserReposity::class.java).sendSms(phone, 9.toString())
            .withShowLoading(this).subscribe(
                Consumer {
                    seedMsgLiveData.value = it.smsid
                    ToastUtil.show(getApplication(), "验证码发送成功")
                }, Consumer {
                    it.printStackTrace()
                    ToastUtil.show(getApplication(),it?.message)
                }
            )
    }

    /**
     * 找回保险柜密码
     */
    @SuppressLint("CheckResult")
    fun resetBoxPassword(pwd: String, phone: String, code: String, cid: String) {
        getRepo(ConfigReposity::class.java).findBoxPwd(
            UserInfoManager.getUserId(),
            phone, pwd, code, cid
        )
            .withShowLoading(this).subscribe(
                Consumer {
                    passwordLiveData.value = Unit
                    ToastUtil.show(getApplication(), "密码修改成功")
                }, Consumer {
                    ToastUtil.show(getApplication(),it?.message)
                }
            )
    }
}
