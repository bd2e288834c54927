/*
 * Handles SMS verification and phone-number binding for the settings screens. sendSmsCode requests
 * a code, stores the returned id in smsId and signals showTimeCountLiveData. checkOldPhone,
 * bindNewPhone and bindPhone refuse to call the repository while smsId is empty, so a successful
 * sendSmsCode must come first. Each call runs through withShowLoading and reports success through
 * LiveData; the two binding paths also write the new number into the cached user info.
 */
package com.galmeto.moudule.user.setting

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.toast.ToastUtil
import com.galmeto.base.ext.appContext
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.withShowLoading
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity

class PhoneBindViewModel(application: Application) : BaseViewModel(application) {
    val showTimeCountLiveData by lazy { MutableLiveData<Unit>() }
    val bindPhoneLivedata by lazy { MutableLiveData<Boolean>() }
    val checkPhoneLivedata by lazy { MutableLiveData<Boolean>() }

    /**
     * Shared by all submit methods; set only by sendSmsCode and never cleared, so later submits
     * reuse the last id received.
     */
    var smsId = ""

    /**
     * 绑定新手机
     */
    @SuppressLint("CheckResult")
    fun bindNewPhone(cellphone: String, code: String) {
        // Guard before any network call: with no code requested, it shows a toast and returns
        // without posting to any LiveData.
        if (TextUtils.isEmpty(smsId)) {
            ToastUtil.show(appContext(), "请先获取验证码")
            return
        }

        this.getRepo(UserReposity::class.java)
            .changePhoneBind(UserInfoManager.getUserId().toString(), code, cellphone, smsId, "4")
            .withShowLoading(this)
            .subscribe({
                ToastUtil.show(appContext(), "绑定成功")
                // Updates the locally cached user so readers of UserInfoManager see the new number
                // without fetching it again.
                UserInfoManager.getUserInfo()!!.run {
                    this.setCellphone(cellphone)
                    UserInfoManager.updateUserInfo(this)
                }
                // Only success posts here; on failure this method posts nothing, unlike bindPhone,
                // which posts false.
                bindPhoneLivedata.value = true
            }, {
                // A throwable with a null message produces no toast.
                it.message?.asToast(appContext())
            })
    }

    /**
     * 校验老手机
     */
    @SuppressLint("CheckResult")
    fun checkOldPhone(cellphone: String, code: String) {

        if (TextUtils.isEmpty(smsId)) {
            ToastUtil.show(appContext(), "请先获取验证码")
            return
        }
        this.getRepo(UserReposity::class.java)
            .changePhoneCheck(UserInfoManager.getUserId().toString(), code, cellphone, smsId, "6")
            .withShowLoading(this)
            .subscribe({
                ToastUtil.show(appContext(), "校验成功")
                // Observers use this true value to move on after the old number is verified.
                checkPhoneLivedata.value = true
            }, {
                it.message?.asToast(appContext())
            })
    }

    @SuppressLint("CheckResult")
    fun bindPhone(cellphone: String, code: String) {
        if (TextUtils.isEmpty(smsId)) {
            ToastUtil.show(appContext(), "请先获取验证码")
            return
        }

        this.getRepo(UserReposity::class.java)
            .bindMobilePhone(UserInfoManager.getUserId(), cellphone, code, smsId, 0)
            .withShowLoading(this)
            .subscribe({
                Toast.makeText(appContext(), "绑定成功", Toast.LENGTH_SHORT).show()

                UserInfoManager.getUserInfo()!!.run {
                    this.setCellphone(cellphone)
                    UserInfoManager.updateUserInfo(this)
                }
                bindPhoneLivedata.value = true
            }, {
                it.printStackTrace()
                it.message?.asToast(appContext())
                // Posting false lets the same observer tell a failed bind from a successful one.
                bindPhoneLivedata.value = false
            })
    }

    @SuppressLint("CheckResult")
    fun sendSmsCode(cellphone: String, type: String) {

        this.getRepo(UserReposity::class.java)
            .sendSms(cellphone, type)
            .withShowLoading(this)
            .subscribe({
                // Overwrites any earlier id, so only the most recently sent code can be submitted.
                smsId = it.smsid
                Toast.makeText(appContext(), "验证码发送成功", Toast.LENGTH_SHORT).show()

                showTimeCountLiveData.value = Unit
            }, {
                it.printStackTrace()
                it.message?.asToast(appContext())
            })
    }
}
