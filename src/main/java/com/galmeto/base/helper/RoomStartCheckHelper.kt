/*
 * Opens the live room of a user whose uid was stored for after app start. check() looks up that
 * user's home page and clears the stored uid, then passes the current LiveModel to startEnterRoom
 * if the user is live. startEnterRoom sends managers straight to getEnterRoom with secret "1".
 * Other users first go through a blacklist search, and getEnterRoom runs only when that search
 * finds nothing and the room is not secret. getEnterRoom fetches an entry model and navigates to
 * the viewer room activity.
 */
package com.galmeto.base.helper

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.prouter.PRouter
import com.quararen.renovace2.Renovace
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.service.live.LiveService
import com.galmeto.base.service.user.UserService
import java.io.Serializable

class RoomStartCheckHelper(val context: Context) {
    /**
     * The pending uid is shared by every instance; empty or "0" means nothing is pending, and
     * check() resets it to empty whether the lookup succeeds or fails.
     */
    companion object {
        //启动App后要进入其直播间的用户uid
        var aUidToEnterAfaterStartApp = ""
    }

    @SuppressLint("CheckResult")
    private fun checkIsInBlackList(liveModel: LiveModel) {
        // With no host there is no uid to check against, so nothing is opened.
        liveModel.host ?: return
        val liveService = Renovace.b(LiveService::class.java)
        // Searches the host's blacklist for the current user id; a countNum of 0 means the user is
        // not listed, while any other count only logs.
        liveService.getGroupManage(0, liveModel.host.uid, liveModel.host.uid, "blacklist", "search", UserInfoManager.getUserId())
                .listOnlyFilterHttpCode()
                .subscribe({
                    if (it.countNum == 0) {
                        // Secret rooms are only logged here, so a password room is never entered
                        // from this path.
                        if (liveModel.isSecret) {
                            Log.d("checkIsInBlackList", " //密码")
                        } else {
                            getEnterRoom(liveModel, "")
                        }
                    } else {
                        Log.d("checkIsInBlackList", " //在黑名单")

                    }
                }, {
                    it.printStackTrace()
                })
    }

    @SuppressLint("CheckResult")
    private fun getEnterRoom(liveModel: LiveModel, secret: String) {
        val liveService = Renovace.b(LiveService::class.java)
        // The secret is "1" when called for a manager and "" after the blacklist check.
        liveService.getEntenModel(liveModel.host.uid, liveModel.avRoomId, secret, UserInfoManager.getUserId())
                .filterHttpCode()
                .subscribe({ entenModel ->

                    val roomList = arrayListOf<Any>()

                    PRouter.navigation(context, ARouter.getInstance()
                            .build("/liveroom/ViewerLiveRoomActivity")
                            .withParcelable("liveModel", liveModel)
                            .withSerializable("entenModel", entenModel)
                            .withSerializable("ROOM_LIST", roomList as Serializable), null)

                }, {
                    it.printStackTrace()
                })
    }

    @SuppressLint("CheckResult")
    fun check() {
        // Runs only when a uid is pending.
        if (!TextUtils.isEmpty(aUidToEnterAfaterStartApp) && aUidToEnterAfaterStartApp != "0") {
            val userService = Renovace.b(UserService::class.java)
            userService.userHomePage(aUidToEnterAfaterStartApp.toInt(), UserInfoManager.getUserId())
                    .filterHttpCode()
                    .subscribe({

                        // The uid is cleared before the live check, so a stored uid is used at
                        // most once per successful lookup.
                        aUidToEnterAfaterStartApp = ""
                        if (it.isIsLive) {
                            startEnterRoom(it.onLiving)
                        }
                    }, {
                        it.printStackTrace()
                        aUidToEnterAfaterStartApp = ""
                    })
        }
    }

    fun startEnterRoom(liveModel: LiveModel) {
        val userInfo = UserInfoManager.getUserInfo()
        // Without loaded user info nothing happens, so UserInfoManager.init() or a login must come
        // first.
        if (userInfo != null) {
            if (userInfo.isManager) {
                getEnterRoom(liveModel, "1")
            } else {
                checkIsInBlackList(liveModel)
            }
        }
    }

}
