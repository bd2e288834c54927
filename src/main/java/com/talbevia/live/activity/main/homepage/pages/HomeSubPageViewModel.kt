/*
 * Loads the home page's data from the live, user and config repositories and puts each result into
 * its own LiveData for the page to observe. Each public loader starts one request and writes the
 * value in its success callback. Failures are printed, toasted or sent to anchorErrorLiveData.
 * Entering a room runs startEnterRoom, then either getEnterRoom directly or checkIsInBlackList
 * first, and ends in entenModelLiveData, blackDialogLiveData or showSecretDialogLiveModel.
 * Requests identify the user through UserInfoManager, and the nearby and "sjtj" requests also send
 * the GpsTracker coordinates.
 */
package com.talbevia.live.activity.main.homepage.pages

import android.annotation.SuppressLint
import android.app.Application
import android.os.Parcelable
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.renovace2.RenovaceException
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.quararen.ut.AppUtil
import com.galmeto.base.bean.BannerModel
import com.galmeto.base.bean.ConfigBean
import com.galmeto.base.bean.EntenModel
import com.galmeto.base.bean.FollowResponse
import com.galmeto.base.bean.HomeTextBean
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.bean.NearbyModel
import com.galmeto.base.bean.SignBean
import com.galmeto.base.bean.Switch
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.constants.CODE_OK
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.withShowLoading
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.config.ConfigReposity
import com.galmeto.base.service.live.LiveReposity
import com.galmeto.base.service.user.UserReposity
import com.galmeto.base.utils.GpsTracker
import com.galmeto.base.utils.Utility
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HomeSubPageViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Pairs the live model that was tapped with the entry response that getEnterRoom received for
     * it.
     */
    class EnterRoomWrap(val liveModel: LiveModel, val entenModel: EntenModel?)

    /**
     * Each LiveData is created lazily on first access. Both loadHomeFeed and loadLiveListByTag
     * write to this one, so whichever result arrives last wins.
     */
    val anchorLiveData by lazy { MutableLiveData<List<LiveModel>>() }
    val followPlayingLiveData by lazy { MutableLiveData<List<LiveModel>>() }
    /**
     * Carries only a signal. It fires when loadHomeFeed fails and when any branch of
     * loadLiveListByTag fails, including the nearby branch.
     */
    val anchorErrorLiveData by lazy { MutableLiveData<Unit>() }
    val bannerLiveData by lazy { MutableLiveData<List<BannerModel>>() }
    val hometextLiveData by lazy { MutableLiveData<List<HomeTextBean>>() }
    val topLiveData by lazy { MutableLiveData<List<LiveModel>>() }
    val bottomLiveData by lazy { MutableLiveData<List<LiveModel>>() }
    val newrecomLiveData by lazy { MutableLiveData<List<LiveModel>>() }
    val followLiveData by lazy { MutableLiveData<LiveModel>() }
    val shopSwitchLiveData by lazy { MutableLiveData<Switch>() }
    /**
     * Filled by loadLiveListByTag("fj"), while nearAllBeanLiveModel below gets the same nearby
     * request from loadNearbyList.
     */
    val nearbyLiveData by lazy { MutableLiveData<List<NearbyModel>>() }
    val showYaMedalsLiveData by lazy { MutableLiveData<Unit>() }
    val entenModelLiveData by lazy { MutableLiveData<EnterRoomWrap>() }
    val blackDialogLiveData by lazy { MutableLiveData<Unit>() }
    val showSecretDialogLiveModel by lazy { MutableLiveData<LiveModel>() }
    val configLiveModel by lazy { MutableLiveData<ConfigBean>() }
    val signLiveModel by lazy { MutableLiveData<SignBean>() }
    val nearAllBeanLiveModel by lazy { MutableLiveData<List<NearbyModel>>() }

    @SuppressLint("CheckResult")
    fun loadNearbyList() {
        // Sends the user id and the current longitude and latitude as strings. A failure is only
        // logged.
        getRepo(LiveReposity::class.java).nearbyList(
            UserInfoManager.getUserId().toString(),
            GpsTracker.longitude.toString(),
            GpsTracker.latitude.toString()
        ).subscribe(
            {
                nearAllBeanLiveModel.value = it
            },
            { LogUtil.e(it) }
        )
    }


    @SuppressLint("CheckResult")
    fun loadHomeFeed() {
        // Counts the live lists already sent to anchorLiveData, which tells the first list apart
        // from later ones. It only ever goes from 0 to 1.
        var emitted = 0
        val hotLiveBanner = getRepo(LiveReposity::class.java).getHotLiveBanner(UserInfoManager.getUserId().toString())
        // concat subscribes to the "rm" list, the "xr" list and the banner in that order, so their
        // results arrive in that order. An error in any source stops the rest and fires
        // anchorErrorLiveData.
        Observable.concat(
            getRepo(LiveReposity::class.java).liveList(UserInfoManager.getUserId().toString(), "rm"),
            getRepo(LiveReposity::class.java).liveList(UserInfoManager.getUserId().toString(), "xr"),
            hotLiveBanner
        )
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<List<Parcelable>> { ele ->
                if (!ele.isEmpty()) {
                    // the first live list goes to the anchor list, any later one to the new recommendations
                    if (ele[0] is LiveModel) {
                        // An empty list is skipped before this point. For example, if "rm" returns
                        // nothing, emitted stays 0 and the "xr" list goes to anchorLiveData
                        // instead of newrecomLiveData.
                        if (emitted == 0) {
                            anchorLiveData.value = ele as List<LiveModel>
                            emitted++
                        } else {
                            newrecomLiveData.value = ele as List<LiveModel>
                        }
                    } else if (ele[0] is BannerModel) {
                        // Only ele[0] is checked, so the first element's type decides which
                        // LiveData the whole list goes to.
                        bannerLiveData.value = ele as List<BannerModel>
                    }
                }
            }, Consumer {
                it.printStackTrace()
                anchorErrorLiveData.value = Unit
            })
    }

    @SuppressLint("CheckResult")
    fun followAnchor(liveModel: LiveModel) {
        getRepo(UserReposity::class.java)
            .followUser(UserInfoManager.getUserId(), "follow", liveModel.host.uid, "")
            .map {
                if (CODE_OK != it.code) {
                    throw RenovaceException(it.code, it.message)
                }
                return@map it
            }
            .subscribe(object : Consumer<FollowResponse> {
                override fun accept(response: FollowResponse) {

                    if (response.isYaMedals) {
                        showYaMedalsLiveData.value = Unit
                    }

                    if (response.isData) {
                        followLiveData.value = liveModel
                    }
                    // Raises the cached follow count by one after every successful response, even
                    // when isData is false. The count is stored as a string, so null or empty
                    // counts as 0 and "4" becomes "5". Nothing changes when there is no user info.
                    val concern = UserInfoManager.getUserInfo()?.concern
                    var num = if (!TextUtils.isEmpty(concern)) concern!!.toInt() else 0
                    UserInfoManager.getUserInfo()?.concern = (++num).toString()
                }
            }, object : Consumer<Throwable?> {
                override fun accept(throwable: Throwable?) {
                    throwable!!.printStackTrace()
                    throwable.message?.asToast(application)
                }
            })
    }

    @SuppressLint("CheckResult")
    fun loadHotLiveBanner() {
        // The same banner request that loadHomeFeed makes, run on its own and written straight to
        // bannerLiveData.
        getRepo(LiveReposity::class.java).getHotLiveBanner(UserInfoManager.getUserId().toString()).subscribe(object : Consumer<List<BannerModel>?> {
            override fun accept(list: List<BannerModel>?) {
                bannerLiveData.value = list
            }
        }, Consumer { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun loadFollowPlaying() {
        // Requests the live list for the "gz" tag and publishes it to followPlayingLiveData.
        // Errors are only printed.
        getRepo(LiveReposity::class.java)
            .liveList(UserInfoManager.getUserId().toString(), "gz")
            .subscribe(object : Consumer<List<LiveModel>> {
                override fun accept(list: List<LiveModel>?) {
                    followPlayingLiveData.value = list
                }
            }, Consumer { it.printStackTrace() })
    }


    @SuppressLint("CheckResult")
    fun loadShopSwitch() {
        // Asks for the "shopSwitch" switch and sends the app's version code with the user id.
        getRepo(ConfigReposity::class.java).getSwitchs(
            UserInfoManager.getUserId(),
            "shopSwitch",
            AppUtil.getVersionCode(AppCache.getContext()).toString()
        ).subscribe(object : Consumer<Switch?> {
            override fun accept(switch: Switch?) {
                shopSwitchLiveData.value = switch
            }
        }, Consumer { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    private fun checkIsInBlackList(liveModel: LiveModel) {
        // Searches the host's blacklist group for the current user, with the host uid passed as
        // both of the first two ids. A countNum of 0 means no match, so entry can continue.
        getRepo(LiveReposity::class.java).getGroupManage(
            0,
            liveModel.host.uid, liveModel.host.uid, "blacklist", "search", UserInfoManager.getUserId()
        )
            .withShowLoading(this)
            .subscribe(
                { result: CommonListResult<Any> ->
                    if (result.countNum == 0) {
                        // Secret rooms are not entered here. The model is handed to the secret
                        // dialog, and non-secret rooms go straight to getEnterRoom with an empty
                        // secret.
                        if (liveModel.isSecret) {
                            showSecretDialogLiveModel.value = liveModel
                        } else {
                            getEnterRoom(liveModel, "")
                        }
                    } else {
                        blackDialogLiveData.value = Unit
                    }
                },
                { e: Throwable ->
                    e.printStackTrace()
                    e.message?.asToast(application)
                }
            )
    }


    @SuppressLint("CheckResult")
    fun recordLiveListStatistics(posi: String, type: String) {
        // Fire-and-forget. Both callbacks are empty, so the result and any error are dropped.
        getRepo(UserReposity::class.java).liveListStatistics(UserInfoManager.getUserId(), type, posi)
            .subscribe({ }, { })
    }

    @SuppressLint("CheckResult")
    fun loadCommonUserConfig() {
        getRepo(ConfigReposity::class.java).commonUserConfig(UserInfoManager.getUserId())
            .subscribe(object :Consumer<ConfigBean?>{
                override fun accept(bean: ConfigBean?) {
                    configLiveModel.value = bean
                }
            }, Consumer { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun getEnterRoom(liveModel: LiveModel, secret: String) {
        // On success for a secret room, the stream URL from the response is copied onto the
        // caller's LiveModel before it is published. That same object is what observers receive
        // inside EnterRoomWrap.
        getRepo(LiveReposity::class.java).getEntenModel(liveModel.host.uid, liveModel.avRoomId, secret, UserInfoManager.getUserId())
            .withShowLoading(this)
            .subscribe({ entenModel ->
                if (liveModel.isSecret) {
                    liveModel.steamurl = entenModel.steamurl
                }
                entenModelLiveData.value = EnterRoomWrap(liveModel, entenModel)
            }, {

                // A failure only shows the error message as a toast. entenModelLiveData is not
                // updated.
                ToastUtil.show(application, it.message)
            })
    }

    fun startEnterRoom(liveModel: LiveModel) {
        // Goes on only when checkFastDoubleClick returns true, and does nothing when there is no
        // cached user info. Managers skip the blacklist check and pass "1" as the secret.
        if (Utility.checkFastDoubleClick()) {
            UserInfoManager.getUserInfo()?.let { userInfo ->
                if (userInfo.isManager) {
                    getEnterRoom(liveModel, "1")
                } else {
                    checkIsInBlackList(liveModel)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadLiveListByTag(tag: String) {
        // Sends requests by tag. "sjtj" loads the follow list with GPS into anchorLiveData, "fj"
        // loads the nearby list into nearbyLiveData, and any other tag is passed to liveList with
        // its result going to anchorLiveData.
        if (tag == "sjtj") {
            getRepo(LiveReposity::class.java).newFollowList(
                UserInfoManager.getUserId().toString(),
                GpsTracker.longitude.toString(),
                GpsTracker.latitude.toString()
            )
                .subscribe(object : Consumer<List<LiveModel>?> {
                    override fun accept(list: List<LiveModel>?) {
                        anchorLiveData.value = list
                    }
                }, object : Consumer<Throwable?> {
                    override fun accept(throwable: Throwable?) {
                        anchorErrorLiveData.value = Unit
                    }
                })
        } else if (tag == "fj") {
            getRepo(LiveReposity::class.java).nearbyList(
                UserInfoManager.getUserId().toString(),
                GpsTracker.longitude.toString(),
                GpsTracker.latitude.toString()
            )
                .subscribe(object :Consumer<List<NearbyModel>?>{
                    override fun accept(list: List<NearbyModel>?) {
                        nearbyLiveData.value = list
                    }
                }, Consumer { anchorErrorLiveData.value = Unit })
        } else {
            getRepo(LiveReposity::class.java)
                .liveList(UserInfoManager.getUserId().toString(), tag)
                .subscribe(object : Consumer<List<LiveModel>?> {
                    override fun accept(list: List<LiveModel>?) {
                        anchorLiveData.value = list
                    }
                }, Consumer { anchorErrorLiveData.value = Unit })
        }
    }

}
