/*
 * Backs the main screen by fetching user, configuration, switch and resource data from
 * repositories and publishing each result through its own LiveData field. A few results go into
 * shared global holders instead (ConstantCacha, EnvironmentConfig, GuildInfoManager,
 * UserInfoManager), so other screens read them without observing this model. registerListeners and
 * unregisterListeners form a pair around the IM login callback and the unread-message listener.
 * registerListeners also starts the user info load, a delayed organize-group cleanup and the
 * middle button config load. loadResources keeps version strings in the "resources" SpUtil store
 * and downloads asset files only when the server version differs from the stored one.
 */
package com.talbevia.live.activity.main

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.talbevia.live.activity.main.homepage.pages.HomeSubPageViewModel
import com.talbevia.live.utils.ActiveUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.json.JsonUtil
import com.quararen.renovace2.request.download.DownloadListener
import com.quararen.renovace2.request.download.DownloadRequest
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.quararen.ut.AppUtil
import com.quararen.ut.MainThreadHelper
import com.quararen.ut.SpUtil
import com.galmeto.base.bean.ActiveModel
import com.galmeto.base.bean.AvRoom
import com.galmeto.base.bean.IsRechargeModel
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.bean.MiddleButtonConfigBean
import com.galmeto.base.bean.ResourcesModel
import com.galmeto.base.bean.SignList
import com.galmeto.base.bean.Switch
import com.galmeto.base.bean.UpDataModel
import com.galmeto.base.bean.UserInfo
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.ext.appContext
import com.galmeto.base.ext.withShowLoading
import com.galmeto.base.helper.GuildInfoManager
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.config.ConfigReposity
import com.galmeto.base.service.live.LiveReposity
import com.galmeto.base.service.room.RoomReposity
import com.galmeto.base.service.user.UserReposity
import com.galmeto.im.IMManager
import com.galmeto.module.chat.UnreadMsgHelper
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.ext.message.TIMManagerExt
import java.io.File

class MainViewModel(application: Application) : BaseViewModel(application) {

    // 退出除大群和当前组织群以外的所有群
    @SuppressLint("CheckResult")
    private fun loadOrganizeUserType() {
        // The result is handed to GuildInfoManager before the group loop, so the stored organize
        // type is updated even if quitting groups does nothing. The error lambda is empty, so a
        // failed request leaves every group joined and skips the unread refresh.
        getRepo(UserReposity::class.java).getOrganizeUserType(UserInfoManager.getUserId())
            .subscribe({
                GuildInfoManager.updateOrganizeUserType(it)
                val manager: TIMManagerExt = TIMManagerExt.getInstance()
                // The conversation list comes from the local IM session, so only groups with a
                // conversation on this device are considered.
                val cons = manager.conversationList

                for (conversation in cons) {
                    if (conversation.type == TIMConversationType.Group) {
                        // TextUtils.equals treats null as matching only null. If it.group_id is
                        // null, every group conversation except the big group is quit.
                        if (!TextUtils.equals(conversation.peer, EnvironmentConfig.IMSDK_BIGGROUDID)
                            && !TextUtils.equals(conversation.peer, it.group_id)) {
                            // quitGroup runs asynchronously and both callbacks are empty, so the
                            // loop neither waits for nor reacts to each quit.
                            TIMGroupManager.getInstance().quitGroup(conversation.peer, object : TIMCallBack {
                                override fun onError(code: Int, desc: String?) {
                                }

                                override fun onSuccess() {
                                }
                            })
                        }

                    }
                }

            }, { t ->

            }, {
                // This is the completion callback, so it runs only after a successful emission and
                // never after an error. The quit requests above may still be in flight when the
                // unread count is refreshed.
                UnreadMsgHelper.fetchUnreadCount().refreshUnreadCount()
            })
    }


    /**
     * Each lazy LiveData is created on first access, so the loaders and the screen observing it
     * always share the same instance.
     */
    val userInfoLiveData by lazy { MutableLiveData<UserInfo>() }
    val middleButtonConfigBeanLiveData by lazy { MutableLiveData<MiddleButtonConfigBean>() }
    val unreadCountLiveData by lazy { MutableLiveData<Int>() }
    val updataLiveData by lazy { MutableLiveData<UpDataModel>() }
    val avRoomLiveData by lazy { MutableLiveData<AvRoom>() }
    // 签到模型
    val singListLiveData by lazy { MutableLiveData<SignList>() }
    // 精品主播模型
    val fineQualityAnchorLiveData by lazy { MutableLiveData<LiveModel>() }
    val enterModelLiveData by lazy { MutableLiveData<HomeSubPageViewModel.EnterRoomWrap>() }
    val activeModel by lazy { MutableLiveData<ActiveModel>() }
    val xiaobaoSwitchLiveData by lazy { MutableLiveData<Switch>() }
    //  充值信息
    val isRechargeLiveData by lazy { MutableLiveData<IsRechargeModel>() }
    /**
     * Unlike the lazy fields, this one and selfLiveData are reassignable vars. An observer
     * attached to the old instance would miss values sent after reassignment.
     */
    var giftTypeLiveData = MutableLiveData<Int>()
    var selfLiveData = MutableLiveData<Boolean>()

    /**
     * The Runnable is kept in a field so registerListeners can remove this exact instance before
     * posting it again.
     */
    private val organizeUserTypeTask = Runnable { loadOrganizeUserType() }
    var resourcesLiveData = MutableLiveData<ResourcesModel>()

    // 未读回调
    private val unreadMsgListener = object : UnreadMsgHelper.UnreadMsgListener {
        override fun onUnreadChanged(hasUnread: Boolean) {
            // The listener only reports whether unread messages exist, so observers receive 1 or 0
            // rather than a real count. Setting .value is allowed by LiveData only on the main
            // thread.
            unreadCountLiveData.value = if (hasUnread) 1 else 0
        }
    }


    /**
     * Registered and unregistered together with the unread listener. A login error shows the SDK's
     * description as a toast.
     */
    private val imLoginCallback = object : TIMCallBack {
        override fun onError(code: Int, desc: String?) {
            ToastUtil.show(AppCache.getContext(), desc)
        }

        override fun onSuccess() {
            // After a successful IM login, the big group is quit and rejoined through IMManager.
            IMManager.quitAndRejoinGroup(EnvironmentConfig.IMSDK_BIGGROUDID)
        }

    }

    @SuppressLint("CheckResult")
    fun loadGiftType() {
        // Requires a logged-in model, because the !! throws a NullPointerException when
        // getLoginModel() returns null. loadSelfCameraStatus has the same requirement.
        getRepo(RoomReposity::class.java)
            .grabPattern(UserInfoManager.getLoginModel()!!.uid)
            .subscribe({
                val type = it.type
                giftTypeLiveData.value = type
            }, { t -> t.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun loadSelfCameraStatus() {
        getRepo(ConfigReposity::class.java)
            .getAndroidSelfUid(UserInfoManager.getLoginModel()!!.uid.toString())
            .subscribe({
                // Publishes the server's is-self flag for the current uid, which is sent as a
                // string here rather than as a number.
                selfLiveData.value = it.isIs_self
            }, { t -> t.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    private fun loadUserInfo() {
        // The user info is stored in UserInfoManager before it is posted, so code reading the
        // manager sees the new data no later than observers do. postValue delivers the value on
        // the main thread later, not immediately.
        getRepo(UserReposity::class.java).getUserInfo(UserInfoManager.getUserId())
            .subscribe({
                val userInfo = it
                UserInfoManager.updateUserInfo(userInfo)
                userInfoLiveData.postValue(userInfo)
            }, { t ->
                ToastUtil.show(AppCache.getContext(), t.message)
            })
    }

    @SuppressLint("CheckResult")
    private fun loadMiddleButtonConfig() {
        // The config bean is posted as received, and a failure only shows the error message as a
        // toast.
        getRepo(UserReposity::class.java).middleButtonConfig()
            .subscribe({ middleButtonConfigBeanLiveData.postValue(it) },
                { t ->
                    ToastUtil.show(AppCache.getContext(), t.message)
                })
    }

    // 请求服务器 获取配置信息数据
    @SuppressLint("CheckResult")
    fun loadResources() {
        getRepo(ConfigReposity::class.java).getResources()
            .subscribe({
                val jinchangtexiao = it.jinchangtexiao
                // The jinchangtexiao section is saved as JSON on every successful load, whether or
                // not its version changed.
                SpUtil.getInstance("resources").putString("jinchangtexiao", JsonUtil.toJson(jinchangtexiao))
                val jinchangtexiao_version = jinchangtexiao.version
                // The stored version is written only in the completion callback, so until every task
                // completes, every load re-downloads the whole set.
                if (!jinchangtexiao_version.equals(SpUtil.getInstance("resources").getString("jinchangtexiao_version"))) {
                    val data = jinchangtexiao.data
                    val size = data.size
                    val tasks = arrayOfNulls<DownloadTask>(size)
                    var index = -1
                    for (jinchangBean in data) {
                        // Every file goes into the same cacheDir/jinchangtexiao directory. Each
                        // file is told apart by the filename set below.
                        val end = File(appContext().cacheDir.absolutePath + File.separator + "jinchangtexiao" + File.separator)
                        // The extension is the text after the last dot of the URL. For example,
                        // ".../gift/car.svga" splits to a last item of "svga", so an entry named
                        // "car" is saved as "car.svga".
                        val list = jinchangBean.url.split(".")
                        val size1 = list.size
                        val s = list.get(size1 - 1)
                        val builder = DownloadTask.Builder(jinchangBean.url, end)
                            .setFilename(jinchangBean.name + "." + s)
                            .setMinIntervalMillisCallbackProcess(30).setPassIfAlreadyCompleted(false)
                        // Callbacks are delivered on the UI thread, so completedCount below is
                        // only changed from that thread.
                        builder.setAutoCallbackToUIThread(true)
                        val downloadTask = builder.build()

                        // index starts at -1, so the pre-increment fills slots 0 through size-1 in
                        // the order of data. This leaves no null slot in the array.
                        tasks[++index] = downloadTask

                    }
                    // Tasks are enqueued together; the version is saved only once every task
                    // has completed, so a failed or canceled file is fetched again on the next load.
                    var completedCount = 0
                    DownloadTask.enqueue(tasks, object : DownloadListener3() {
                        override fun error(task: DownloadTask, e: Exception) {
                            Log.d("sensearlicDown", "error")
                        }

                        override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                            Log.d("sensearlicDown", "progress " + currentOffset + "   ")
                        }

                        override fun connected(p0: DownloadTask, p1: Int, p2: Long, p3: Long) {
                        }

                        override fun retry(p0: DownloadTask, p1: ResumeFailedCause) {
                        }

                        override fun canceled(task: DownloadTask) {
                            Log.d("sensearlicDown", "canceled")
                        }

                        // The version is saved here once the last task of the set has completed.
                        override fun completed(task: DownloadTask) {
                            Log.d("sensearlicDown", "completed " + task.file?.absolutePath + "  " + task.filename + "     ")
                            // Only completed increments the counter; error and canceled do not.
                            // With three files, the version is stored on the third completed call.
                            // If any file fails, the version is never stored.
                            completedCount++
                            if (completedCount == size) {
                                SpUtil.getInstance("resources").putString("jinchangtexiao_version", jinchangtexiao.version)
                            }
                        }

                        override fun started(task: DownloadTask) {
                            Log.d("sensearlicDown", "started")
                        }

                        override fun warn(task: DownloadTask) {
                        }
                    })
                }
                // The sensearlic section is a single file that is always saved as
                // SenseAR_Android.lic under cacheDir/sensearlic, replacing any earlier copy.
                val sensearlic = it.sensearlic
                if (!sensearlic.version.equals(SpUtil.getInstance("resources").getString("sensearlic_version"))) {
                    val downloadRequest = DownloadRequest(sensearlic.androidUrl)
                    val end = File(appContext().cacheDir.absolutePath + File.separator + "sensearlic" + File.separator + "SenseAR_Android.lic")
                    // The chained a and b calls receive the target path and the listener. The
                    // version is stored only from the listener, so a failed download is attempted
                    // again on the next load.
                    downloadRequest.a(end.absolutePath)
                        .b(object : DownloadListener {
                            override fun a(currentOffset: Long, totalLength: Long, completed: Boolean) {
                                // Progress calls with completed set to false are ignored; only the
                                // final call stores the new version.
                                if (completed) {
                                    Log.d("sensearlicDown2", "completed currentOffset}")
                                    SpUtil.getInstance("resources").putString("sensearlic_version", sensearlic.version)

                                }

                            }

                            override fun onError(throwable: Throwable?) {
                                Log.d("sensearlicDown2", "onError currentOffset}")

                            }

                            override fun onStart() {
                                Log.d("sensearlicDown2", "onStart}")

                            }
                        })
                }



                // The model is published right after the downloads are queued, not after they
                // finish, so observers may see it before the files exist on disk.
                resourcesLiveData.value = it
            }, { t -> t.printStackTrace() })

    }

    // 获取消息显示开关
    @SuppressLint("CheckResult")
    fun loadShowMessageSwitch() {
        getRepo(ConfigReposity::class.java)
            .getSwitchs(UserInfoManager.getUserId(), "imShowLast", AppUtil.getVersionCode(AppCache.getContext()).toString())
            .subscribe({
                // The switch value is written into a global ConstantCacha field rather than
                // LiveData, so readers get whatever the last successful load set.
                ConstantCacha.isCheckMsg = it.isSwitchs
            }, { t -> t.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun loadHotTopLockSwitch() {
        getRepo(ConfigReposity::class.java)
            .getSwitchs(UserInfoManager.getUserId(), "hotTopLock", AppUtil.getVersionCode(AppCache.getContext()).toString())
            .subscribe({
                // Uses the same switch endpoint as loadShowMessageSwitch with the key
                // "hotTopLock", and publishes the whole Switch object.
                xiaobaoSwitchLiveData.value = it
            }, { t -> t.printStackTrace() })
    }

    // 请求连麦等级
    @SuppressLint("CheckResult")
    fun loadLinkMicLevel() {
        getRepo(RoomReposity::class.java)
            .getLimitGameLv(UserInfoManager.getUserId())
            .subscribe({
                // The level is stored globally in EnvironmentConfig, and a failed request keeps
                // the previous value.
                EnvironmentConfig.linkMicLevel = it.msg_level
            }, { t -> t.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun loadRechargeStatus() {
        getRepo(ConfigReposity::class.java)
            .isRecharge(UserInfoManager.getUserId())
            .subscribe({
                // Errors are only printed, so observers receive nothing when the request fails.
                isRechargeLiveData.value = it
            }, { t -> t.printStackTrace() })
    }

    fun unregisterListeners() {
        // Mirrors registerListeners, passing false to detach the same callback and listener
        // instances that were attached.
        IMManager.getInstance().registerCallback(imLoginCallback, false)
        UnreadMsgHelper.fetchUnreadCount().updateListener(unreadMsgListener, false)
    }

    fun registerListeners() {
        // The listeners are attached before the loads start. Calling this twice without
        // unregistering passes the same instances to the helpers again.
        UnreadMsgHelper.fetchUnreadCount().updateListener(unreadMsgListener, true)
        IMManager.getInstance().registerCallback(imLoginCallback, true)
        loadUserInfo()
        MainThreadHelper.removeCallbacks(organizeUserTypeTask)
        // Removing the task before posting it means that several calls within one second run
        // loadOrganizeUserType only once, one second after the last call.
        MainThreadHelper.postDelayed(organizeUserTypeTask, 1000)
        loadMiddleButtonConfig()
    }

    // 获取签到列表
    @SuppressLint("CheckResult")
    fun loadSignList() {
        getRepo(UserReposity::class.java).signinLog(UserInfoManager.getUserId())
            .subscribe({
                val status = it.status
                // A value is published only when the user has not signed in today. Otherwise, as
                // on error, observers receive nothing.
                if (!status.isTodaySignIn) {
                    singListLiveData.value = it
                }
            }, { t -> })

    }

    // 检测更新
    @SuppressLint("CheckResult")
    fun checkUpdate() {
        // The platform and type arguments are fixed strings, and doFinally runs an empty action.
        getRepo(ConfigReposity::class.java)
            .getVersion("android", "new")
            .doFinally { }
            .subscribe({
                updataLiveData.value = it
            }, { t -> t.printStackTrace() })
    }


    @SuppressLint("CheckResult")
    fun loadActiveModel() {
        getRepo(ConfigReposity::class.java).getActiveModel(UserInfoManager.getUserId())
            .subscribe({
                // The activity is offered only when both url and img are non-empty.
                if (!TextUtils.isEmpty(it.url) && !TextUtils.isEmpty(it.img)) {
                    val preTimestamp =
                        SpUtil.getInstance(SPConstant.AppConfig.spName).getString(SPConstant.AppConfig.KEY_LAST_SHOW_ACTIVE_DIALOG, "")
                    // 如果为空 显示dialog
                    if (preTimestamp.isEmpty()) {
                        activeModel.value = it
                    } else {
                        // This method only reads the stored timestamp and never writes it. Whether
                        // a stored timestamp allows showing the activity is decided entirely by
                        // ActiveUtils.a.
                        if (ActiveUtils.a(preTimestamp)) {
                            activeModel.value = it
                        }
                    }
                }
            }, { t -> t.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun loadFineQualityAnchor() {
        // The flag defaults to true when the key is absent, so the request is skipped only after
        // the flag has been stored as false.
        if (!SpUtil.getInstance(SPConstant.AppConfig.spName).getBoolean(SPConstant.AppConfig.KEY_NEED_FIRST_PUSH, true)) {

            return
        }
        getRepo(UserReposity::class.java).fineQualityAnchor(UserInfoManager.getUserId())
            .subscribe({
                fineQualityAnchorLiveData.value = it
            }, { t -> t.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun enterRoom(liveModel: LiveModel) {
        // An empty string is passed as the third argument. withShowLoading is applied to the
        // request before it is subscribed.
        getRepo(LiveReposity::class.java).getEntenModel(
            liveModel.host.uid,
            liveModel.avRoomId,
            "",
            UserInfoManager.getUserId()
        )
            .withShowLoading(this)
            .subscribe({
                // The response is wrapped together with the LiveModel that was requested, so the
                // observer knows which room the entry data belongs to.
                enterModelLiveData.value = HomeSubPageViewModel.EnterRoomWrap(liveModel, it)
            }, { t ->
                t.printStackTrace()
                // The error toast uses the Application context, so it does not depend on any
                // activity still being alive.
                ToastUtil.show(getApplication(), t.message)
            })
    }


    /**
     * The body is empty, so calling this has no effect.
     */
    @SuppressLint("CheckResult")
    fun noop() {

    }

}
