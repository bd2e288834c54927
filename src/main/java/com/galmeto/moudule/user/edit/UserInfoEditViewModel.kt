/*
 * Lets the signed-in user edit their profile: it loads edit info, uploads an avatar or voice file
 * as a multipart request, and sends text fields through the UserReposity repository. Results reach
 * the screen through three LiveData fields and through toasts. Upload success handling is posted
 * to the main thread before it touches LiveData or shows toasts. After a successful avatar or text
 * change, fetchUserInfo refreshes UserInfoManager's cached profile, and TCUserInfoMgr's self
 * profile is updated with the new avatar or nickname.
 */
package com.galmeto.moudule.user.edit

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.renovace2.request.upload.UploadListener
import com.quararen.renovace2.request.upload.UploadRequest
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.quararen.ut.MainThreadHelper
import com.quararen.ut.helper.ActivityManager
import com.galmeto.base.bean.EditInfoBean
import com.galmeto.base.config.UploadHttpConfig
import com.galmeto.base.constants.AuthType
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity
import com.galmeto.im.TCUserInfoMgr

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response

import org.json.JSONObject

class UserInfoEditViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Receives only the failure message from updateUserInfo2, because on success that method
     * closes the current activity.
     */
    val updateLiveData by lazy { MutableLiveData<String>() }
    /**
     * Filled by loadEditInfo with the server's EditInfoBean.
     */
    val remainNumLiveData by lazy { MutableLiveData<EditInfoBean>() }
    /**
     * Set to true or false from the avatar upload's response code, and only after a parsable
     * response arrives.
     */
    val uploadAvatarLiveData by lazy { MutableLiveData<Boolean>() }

    @SuppressLint("CheckResult")
    private fun fetchUserInfo() {
        getRepo(UserReposity::class.java).getUserInfo(UserInfoManager.getUserId())
            .subscribe({
                UserInfoManager.updateUserInfo(it)
            }, {
                ToastUtil.show(AppCache.getContext(), it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun loadEditInfo() {
        getRepo(UserReposity::class.java).getMultInfo(UserInfoManager.getUserId())
            .subscribe({
                // Uses setValue rather than postValue, which LiveData accepts only on the main
                // thread, so this observer must run there.
                remainNumLiveData.value = it
            }, {
                it.printStackTrace()
                ToastUtil.show(application, it.message)
            })
    }

    fun uploadAvatar(avatar: String) {
        "头像上传中".asToast(application)
        // Sends the image as part "avatar" with the user id as text "uid", to the same endpoint
        // that uploadVoice uses.
        UploadRequest(UploadHttpConfig::class.java)
            .a("${EnvironmentConfig.HOST_URL}/q100/updateUserInfo")
            .addFile(
                UploadRequest.FileInput(
                    File(avatar),
                    "avatar", "image/jpeg; charset=utf-8".toMediaTypeOrNull()
                )
            )
            .putTextRequest("uid", UserInfoManager.getUserId().toString())
            .a(object : UploadListener() {
                override fun onError(throwable: Throwable?) {
                    super.onError(throwable)
                    throwable?.message?.let {
                        it.asToast(application)
                    }
                }

                override fun onSuccess(response: Response?) {
                    // The OkHttp body can be read only once, so the text is kept here and parsed
                    // from this copy.
                    val json = response?.body?.string()?.trim()
                    LogUtil.d("updateUserInfo$json")

                    val jsonObject = JSONObject(json)
                    // A response with no "code" field gives 0 from optInt, which falls into the
                    // failure branch.
                    val code = jsonObject.optInt("code")

                    // Parsing happens on the listener's thread, but toasts and LiveData writes are
                    // posted to the main thread.
                    MainThreadHelper.post(object : Runnable {
                        override fun run() {
                            if (code == 200) {
                                val avatar = jsonObject.getJSONObject("data").optString("avatar")
                                // For a user whose authStatus equals AuthType.OK, the toast says
                                // the new avatar is under review. Any other status is told the
                                // change is done.
                                if (UserInfoManager.getUserInfo()?.authStatus == AuthType.OK.type) {
                                    "提交成功，运营人员正在加紧审核".asToast(application)
                                } else {
                                    "头像修改成功".asToast(application)
                                }
                                // Passes null in the nickname slot, the reverse of the
                                // nickname-only call in updateUserInfo2.
                                TCUserInfoMgr.getInstance().updateSelfProfile(null, avatar)
                                fetchUserInfo()
                                uploadAvatarLiveData.value = true
                            } else {
                                val message = jsonObject.optString("message")
                                message.asToast(application)
                                uploadAvatarLiveData.value = false
                            }
                        }
                    })
                }
            })
    }

    // 上传配音
    fun uploadVoice(voice: String, voice_time: String) {
        // Same request shape as uploadAvatar, with the file as part "voice" plus a "voice_time"
        // text field. No LiveData is set, so the caller learns the outcome only through the toast.
        UploadRequest(UploadHttpConfig::class.java)
            .a("${EnvironmentConfig.HOST_URL}/q100/updateUserInfo")
            .addFile(
                UploadRequest.FileInput(
                    File(voice),
                    "voice", "audio/mp3; charset=utf-8".toMediaTypeOrNull()
                )
            )
            .putTextRequest("uid", UserInfoManager.getUserId().toString())
            .putTextRequest("voice_time", voice_time)
            .a(object : UploadListener() {
                override fun onError(throwable: Throwable?) {
                    super.onError(throwable)
                    throwable?.message?.let {
                        it.asToast(application)
                    }
                }

                override fun onSuccess(response: Response?) {
                    val json = response?.body?.string()?.trim()
                    LogUtil.d("updateUserInfo$json")

                    val jsonObject = JSONObject(json)
                    val code = jsonObject.optInt("code")

                    MainThreadHelper.post(object : Runnable {
                        override fun run() {
                            if (code == 200) {
                                "提交成功，运营人员正在加紧审核".asToast(application)
                            } else {
                                val message = jsonObject.optString("message")
                                message.asToast(application)
                            }
                        }
                    })
                }
            })
    }

    @SuppressLint("CheckResult")
    fun updateUserInfo2(
        nickname: String,
        age: String,
        sign: String,
        sex: String,
        constellation: String,
        index: Int
    ) {
        // the server expects "1" for male and "2" for female
        var tmpSex = if (sex == "男") "1" else sex
        // For example, "男" becomes "1" and "女" becomes "2". Any other value, such as an already
        // numeric "1", is sent unchanged.
        tmpSex = if (tmpSex == "女") "2" else tmpSex
        getRepo(UserReposity::class.java).updateUserInfo(
            UserInfoManager.getUserId(),
            nickname, age, sign, tmpSex, constellation, index
        ).subscribe({
            "修改成功".asToast(application)
            // nickname is a non-null String, so this check skips only the empty case. An empty
            // nickname leaves the IM profile unchanged.
            if (!nickname.isNullOrEmpty()) {
                TCUserInfoMgr.getInstance().updateSelfProfile(nickname, null)
            }
            fetchUserInfo()
            // Closing the screen here means a success is reported only through the toast and the
            // refreshed cache.
            ActivityManager.d().finishCurrentActivity()
        }, {
            // A throwable without a message produces the text "null" here.
            updateLiveData.value = it.message.toString()
        })
    }
}
