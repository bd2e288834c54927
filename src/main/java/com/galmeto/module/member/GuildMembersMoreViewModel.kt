/*
 * Loads a guild's member list, removes a member, and follows a member, each through a repository
 * call whose result is posted to a LiveData the screen observes. All three calls pass the id from
 * UserInfoManager as the acting user. Each LiveData is built on first read through its Lazy
 * holder. Failures never reach any LiveData; they are only printed or shown as a toast.
 */
package com.galmeto.module.member

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.renovace2.RenovaceException
import com.galmeto.base.bean.GuildMemberListModel
import com.galmeto.base.constants.CODE_OK
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.guild.GuildReposity
import com.galmeto.base.service.user.UserReposity

class GuildMembersMoreViewModel(application: Application) : BaseViewModel(application = application) {

    /**
     * Each holder creates its MutableLiveData when the matching public property is first read, and
     * later reads return that same instance.
     */
    private val followLazy: Lazy<MutableLiveData<GuildMemberListModel.MemeberBean>> = lazy { MutableLiveData<GuildMemberListModel.MemeberBean>() }
    private val showYaMedalsLazy: Lazy<MutableLiveData<Unit>> = lazy { MutableLiveData<Unit>() }
    private val membersListLazy: Lazy<MutableLiveData<GuildMemberListModel>> = lazy { MutableLiveData<GuildMemberListModel>() }
    private val leaveLazy: Lazy<MutableLiveData<GuildMemberListModel.MemeberBean>> = lazy { MutableLiveData<GuildMemberListModel.MemeberBean>() }


    val followlLiveData: MutableLiveData<GuildMemberListModel.MemeberBean>
        get() = followLazy.value

    val showYaMedalsLiveData: MutableLiveData<Unit>
        get() = showYaMedalsLazy.value

    val membersListLiveData: MutableLiveData<GuildMemberListModel>
        get() = membersListLazy.value

    val leaveLiveData: MutableLiveData<GuildMemberListModel.MemeberBean>
        get() = leaveLazy.value



    @SuppressLint("CheckResult")
    fun organizeMemberList(searchId: String,isNew: String) {

        getRepo(GuildReposity::class.java)
                .organizeMemberList(UserInfoManager.getUserId(),searchId,isNew)
                .subscribe({
                    // Replaces the whole model; on failure the previous list stays as it was.
                    membersListLiveData.value = it
                }, {
                    it.printStackTrace()
                })

    }


    /**
     * 调用退会
     */
    @SuppressLint("CheckResult")
    fun leaveOrganizeMember(memberBean: GuildMemberListModel.MemeberBean, out_form: String) {

        getRepo(GuildReposity::class.java)
                .leaveOrganizeMember(UserInfoManager.getUserId().toString(), memberBean.uid, out_form)
                .subscribe({
                    // Posts the same bean that was passed in, not server data, so the observer
                    // knows which member left.
                    leaveLiveData.value = memberBean
                }, {
                    // A failure with a null message shows nothing.
                    it.message?.asToast(getApplication())
                })
    }


    /**
     * 关注用户
     * @param memeberBean MemeberBean
     * @param type String
     */
    @SuppressLint("CheckResult")


    fun follow(memeberBean: GuildMemberListModel.MemeberBean, type: String) {
        getRepo(UserReposity::class.java)
                .followUser(UserInfoManager.getUserId(), type, memeberBean.uid, "")
                .map {
                    // A reply whose code is not CODE_OK becomes a RenovaceException here, so it
                    // reaches the error handler below instead of the success one.
                    if (CODE_OK != it.code) {
                        throw RenovaceException(it.code, it.message)
                    }
                    return@map it
                }
                .subscribe({
                    // The medal flag and the data flag are checked separately, so one reply can
                    // fire both LiveData.
                    if (it.isYaMedals()) {
                        showYaMedalsLiveData.value = Unit
                    }

                    if (it.isData()) {
                        followlLiveData.value = memeberBean
                    }
                }, {
                    it.printStackTrace()
                    // The stack trace is always printed, but the toast is skipped when the message
                    // is null or empty.
                    if (!TextUtils.isEmpty(it.message)) {
                        Toast.makeText(getApplication(), it.message!!, Toast.LENGTH_SHORT).show()
                    }
                })
    }



}
