/*
 * Keeps the current organize user-type record in process-wide state and derives the group id,
 * organize id and role checks from it. Until the first update, the ids fall back to an empty
 * string and the user type to 0. Group detail results are cached per group id behind soft
 * references. A cleared entry is fetched again from the IM SDK. Registered listeners are told
 * about a new record only when an update made on the main thread changes the user type value.
 */
package com.galmeto.base.helper

import android.os.Looper
import com.galmeto.base.bean.OrganizeUserTypeBean
import com.galmeto.base.constants.UserType
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult
import com.tencent.imsdk.ext.group.TIMGroupManagerExt
import java.lang.ref.SoftReference
import java.util.HashMap
import java.util.HashSet

/**
 * 公会信息管理帮助类
 */
object GuildInfoManager {

    /**
     * Null until the first main-thread call to updateOrganizeUserType. Every getter below reads
     * it.
     */
    private var mOrganizeUserType: OrganizeUserTypeBean? = null

    /**
     * This is a HashSet, so registering the same callback twice keeps one entry, and one removal
     * drops it.
     */
    private val userTypeListenerlist = HashSet<com.quararen.ut.callback.Callback<OrganizeUserTypeBean>>()

    /**
     * 公会群信息缓存
     */
    private var groupCache: HashMap<String, SoftReference<TIMGroupDetailInfoResult>> = HashMap()

    /**
     * On a cache hit, callBack is answered at once, before the method returns. On a miss, the SDK
     * is queried for this one id and the first result is cached.
     */
    fun getGroupDetailInfo(groupId: String, callBack: TIMValueCallBack<TIMGroupDetailInfo>?) {
        var groupDetailInfoResultRef = groupCache[groupId]
        var soft = groupDetailInfoResultRef?.get()

        // get() returns null both when the id was never cached and when the garbage collector has
        // cleared the soft reference. Either way the code falls through to a fresh fetch.
        if (soft != null) {
            callBack?.onSuccess(soft)
            return
        }

        TIMGroupManagerExt.getInstance().getGroupInfo(listOf(groupId), object : TIMValueCallBack<List<TIMGroupDetailInfoResult>> {
            override fun onSuccess(timGroupDetailInfos: List<TIMGroupDetailInfoResult>) {

                // An empty result list is reported as error -1 and nothing is cached, so the next
                // call for this id queries again.
                if (timGroupDetailInfos.isNotEmpty()) {
                    var first = timGroupDetailInfos.first()
                    groupCache[groupId] = SoftReference(first)
                    callBack?.onSuccess(first)
                } else {
                    callBack?.onError(-1, "UsersProfile empty")
                }
            }

            override fun onError(code: Int, desc: String) {
                callBack?.onError(code, desc)
            }
        })
    }


    /**
     * 获取当前的公会群组群id
     */
    val groupId: String
        get() {
            return mOrganizeUserType?.group_id ?: ""
        }

    /**
     * 获取用户所属的组织ID
     */
    val organizeId: String
        get() {
            return if (mOrganizeUserType != null) mOrganizeUserType!!.organize_id else ""
        }

    /**
     * 当前组织用户身份信息
     */
    val organizeUserType: OrganizeUserTypeBean?
        get() {
            return mOrganizeUserType
        }

    /**
     * 返回用户身份
     * @see com.galmeto.base.bean.OrganizeUserTypeBean organize_user_type
     */
    val userType: Int
        get() {
            // Before any update this returns 0, so each role check below compares UserType values
            // against 0.
            return mOrganizeUserType?.organize_user_type ?: 0
        }

    /**
     * 通过用户身份id，返回身份
     */
    fun getUserTypeLabel(userType: Int): String {
        // Only the manager and president types get a label. Every other type, members included,
        // returns an empty string.
        return if (userType == UserType.GuildManager.getType()) {
            "管理员"
        } else if (userType == UserType.GuildPresident.getType()) {
            "会长"
        } else {
            ""
        }
    }

    /**
     * 是否是公会管理员
     */
    val isGuildManager: Boolean
        get() {
            return userType == UserType.GuildManager.getType()
        }

    /** 是否是公会成员
     *
     */
    val isGuildMember: Boolean
        get() {
            return userType == UserType.GuildMember.getType()
        }


    /**
     * 判断当前用户是否是会长
     */
    val isGuildPresident: Boolean
        get() {
            return userType == UserType.GuildPresident.getType()
        }

    /**
     * 判断当前用户是否是普通用户
     */
    val isNormal: Boolean
        get() {
            return userType == UserType.Normal.getType()
        }


    /**
     * 注册用户类型监听
     */
    fun registUserTypeListener(callback: com.quararen.ut.callback.Callback<OrganizeUserTypeBean>, regist: Boolean) {
        if (regist) {
            userTypeListenerlist.add(callback)
        } else {
            userTypeListenerlist.remove(callback)
        }

    }

    /**
     * 更新组织用户身份
     */
    fun updateOrganizeUserType(userTypeBean: OrganizeUserTypeBean) {
        // Calls made off the main thread are ignored. Neither the stored record nor the listeners
        // change.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            var old = mOrganizeUserType
            mOrganizeUserType = userTypeBean
            // Listeners fire on the first assignment or when organize_user_type differs. A new
            // bean with the same type replaces the stored one silently. For example, changing only
            // group_id updates groupId but notifies nobody.
            if (old == null || old.organize_user_type != userTypeBean.organize_user_type) {
                userTypeListenerlist.forEach {
                    it.a(userTypeBean)
                }
            }
        }
    }


}
