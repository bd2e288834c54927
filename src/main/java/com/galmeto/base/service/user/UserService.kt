/*
 * Declares a Retrofit client interface for user-facing server calls: login phones and passwords,
 * room admin groups, profiles and homepages, photos, videos and moments, reports, blacklists,
 * wallet, medals, family membership and statistics pings. Each abstract method describes exactly
 * one HTTP request. Three use GET with query parameters, and all the others POST a form-encoded
 * body built from their @Field parameters. Single results come back wrapped in CommonParseModel
 * and lists in CommonListResult, except followUser, which returns FollowResponse directly. The
 * interface holds no state, so calls are independent of one another, and any ordering between them
 * is left to callers.
 */
package com.galmeto.base.service.user

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.NetworkFetchStrategy
import com.galmeto.annotation.SpCache
import com.galmeto.base.bean.AchievementModel
import com.galmeto.base.bean.AddressBean
import com.galmeto.base.bean.BlackListModel
import com.galmeto.base.bean.EditInfoBean
import com.galmeto.base.bean.EnterVideo
import com.galmeto.base.bean.FamilyBean
import com.galmeto.base.bean.FollowResponse
import com.galmeto.base.bean.GuardianModel
import com.galmeto.base.bean.HttpTsBean
import com.galmeto.base.bean.JoinFamilyModel
import com.galmeto.base.bean.LastMomentBean
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.bean.ManagerModel
import com.galmeto.base.bean.MiddleButtonConfigBean
import com.galmeto.base.bean.MomontLike
import com.galmeto.base.bean.MyWalletModel
import com.galmeto.base.bean.OrganizeUserTypeBean
import com.galmeto.base.bean.PhotoOrVideoBeen
import com.galmeto.base.bean.SignList
import com.galmeto.base.bean.SmsResult
import com.galmeto.base.bean.TopicBean
import com.galmeto.base.bean.UinfoModel
import com.galmeto.base.bean.UinfoModelWrap
import com.galmeto.base.bean.UserHomePageModel
import com.galmeto.base.bean.UserInfo
import com.galmeto.base.bean.UserLevelModel
import com.galmeto.base.bean.VideoShare
import com.galmeto.base.bean.ViphonorModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.im.UserinfoBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation from these annotations, so changing a path string, field name
 * or parameter type changes the request on the wire without any compile error at call sites. Every
 * method carries RenovaceThread with ThreadStrategy.MAIN as its observe thread, plus AutoApi.
 * Paths starting with a slash, such as /q100/uinfo, resolve against the host root, while paths
 * without one, such as q100/ulevel, resolve under the base URL's own path. The two forms differ
 * whenever the base URL contains a path segment.
 */
interface UserService {

    /**
     * 获取层级后台配置的点击发布按钮的弹出参数
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("live/middleButtonConfig")
    @com.galmeto.annotation.AutoApi
    fun middleButtonConfig(): Observable<CommonParseModel<MiddleButtonConfigBean>>

    /**
     * 获取主播视频在第几个视频
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("/v4/qiyu480/enterVideo")
    @com.galmeto.annotation.AutoApi
    fun enterVideo(@Query("uid") uid: String, @Query("targetUid") targetUid: String, @Query("id") id: String): Observable<CommonParseModel<EnterVideo>>

    /**
     * The Int uid is written into the form with its decimal string, so uid 1024 is sent as
     * uid=1024. It shares the q101 prefix with signin further down and returns the parsed
     * SignList.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q101/signinlog")
    @com.galmeto.annotation.AutoApi
    fun signinLog(@Field("uid") uid: Int): Observable<CommonParseModel<SignList>>

    /**
     * The path has no leading slash, so it is resolved relative to the base URL. The single uid
     * field selects whose EditInfoBean is returned.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q100/getMultInfo")
    @com.galmeto.annotation.AutoApi
    fun getMultInfo(@Field("uid") uid: Int): Observable<CommonParseModel<EditInfoBean>>

    /**
     * key需要block
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @com.galmeto.annotation.AutoApi(keys = ["managerType"], defaultValues = ["\"del\""])
    @FormUrlEncoded
    @POST("live/groupadmin")
    fun delGroupadmin(@Field("uid") uid: String,
                      @Field("adminUid") adminUid: String,
                      @Field("cpi") cpi: Int,
                      @Field("type") managerType: String): Observable<CommonParseModel<Any>>

    /**
     * key需要block
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @com.galmeto.annotation.AutoApi(keys = ["managerType"], defaultValues = ["\"get\""])
    @FormUrlEncoded
    @POST("live/groupadmin")
    fun getGroupadminList(@Field("uid") uid: String,
                          @Field("adminUid") adminUid: String,
                          @Field("cpi") cpi: Int,
                          @Field("type") managerType: String): Observable<CommonListResult<ManagerModel>>

    /**
     * key需要block
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @com.galmeto.annotation.AutoApi(keys = ["managerType"], defaultValues = ["\"add\""])
    @FormUrlEncoded
    @POST("live/groupadmin")
    fun addGroupadmin(@Field("uid") uid: String,
                      @Field("adminUid") adminUid: String,
                      @Field("cpi") cpi: Int,
                      @Field("type") managerType: String): Observable<CommonParseModel<ManagerModel>>

    /**
     * key需要block
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @com.galmeto.annotation.AutoApi(keys = ["managerType"], defaultValues = ["\"search\""])
    @FormUrlEncoded
    @POST("live/groupadmin")
    fun searchGroupadminList(@Field("uid") uid: String,
                             @Field("adminUid") adminUid: String,
                             @Field("cpi") cpi: Int,
                             @Field("type") managerType: String): Observable<CommonListResult<ManagerModel>>

    /**
     * key需要block
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @com.galmeto.annotation.AutoApi(keys = ["managerType"], defaultValues = ["\"get\""])
    @FormUrlEncoded
    @POST("live/groupmanage")
    fun getManagerGroupList(@Field("uid") uid: String,
                            @Field("adminUid") adminUid: String,
                            @Field("cpi") cpi: Int,
                            @Field("command") commandType: String,
                            @Field("dellUid") dellUid: String,
                            @Field("type") managerType: String
    ): Observable<CommonListResult<ManagerModel>>

    /**
     * key需要block
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @com.galmeto.annotation.AutoApi(keys = ["managerType"], defaultValues = ["\"search\""])
    @FormUrlEncoded
    @POST("live/groupmanage")
    fun searchManagerGroupList(@Field("uid") uid: String,
                               @Field("adminUid") adminUid: String,
                               @Field("cpi") cpi: Int,
                               @Field("command") commandType: String,
                               @Field("dellUid") dellUid: String,
                               @Field("type") managerType: String
    ): Observable<CommonListResult<ManagerModel>>


    /**
     * key需要block
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @com.galmeto.annotation.AutoApi(keys = ["managerType"], defaultValues = ["\"del\""])
    @FormUrlEncoded
    @POST("live/groupmanage")
    fun delManagerGroupList(@Field("uid") uid: String,
                            @Field("adminUid") adminUid: String,
                            @Field("cpi") cpi: Int,
                            @Field("command") commandType: String,
                            @Field("dellUid") dellUid: String,
                            @Field("type") managerType: String
    ): Observable<CommonParseModel<ManagerModel>>

    /**
     * The live/groupadmin methods above all post to one path and differ only in their type field.
     * AutoApi names managerType with the quoted defaults del, get, add and search. get and search
     * return CommonListResult, add returns CommonParseModel<ManagerModel>, and del returns
     * CommonParseModel<Any>. The live/groupmanage trio adds command and dellUid fields. This call
     * is separate from both families: it takes only uid and hits its own path.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/mymanagergroup")
    @com.galmeto.annotation.AutoApi
    fun getManager(@Field("uid") uid: String): Observable<CommonListResult<ManagerModel>>

    /**
     * This sends the same five fields as changePhoneBind further down, under the same v5/qiyu540
     * prefix, and differs from it only in the endpoint name. Here uid and type are Strings, unlike
     * the Int versions in bindMobilePhone.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v5/qiyu540/changePhoneCheck")
    @com.galmeto.annotation.AutoApi
    fun changePhoneCheck(@Field("uid") uid: String,
                         @Field("code") code: String,
                         @Field("cellphone") cellphone: String,
                         @Field("smsid") smsid: String,
                         @Field("type") type: String
    ): Observable<CommonParseModel<Any>>

    /**
     * Here uid and type are Int and are written as decimal text. The cellphone, code and smsid
     * fields carry the same names used by the other phone and SMS calls in this interface.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q100/bindMobilePhone")
    @com.galmeto.annotation.AutoApi
    fun bindMobilePhone(@Field("uid") uid: Int,
                        @Field("cellphone") cellphone: String,
                        @Field("code") code: String,
                        @Field("smsid") smsid: String,
                        @Field("type") type: Int): Observable<CommonParseModel<Any>>

    /**
     * This takes the same cellphone, code and smsid fields as bindMobilePhone but has no type
     * field. The server response is not modelled, so only success or failure of the Observable is
     * usable.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/cancelBindPhone")
    @com.galmeto.annotation.AutoApi
    fun cancelBindPhone(@Field("uid") uid: Int,
                        @Field("cellphone") cellphone: String,
                        @Field("code") code: String,
                        @Field("smsid") smsid: String): Observable<CommonParseModel<Any>>

    /**
     * This is the only method whose result is not wrapped in CommonParseModel or CommonListResult,
     * so callers read status straight from FollowResponse. uid is an Int while followuid is a
     * String, so callers must convert the target id before calling.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q100/follow")
    @com.galmeto.annotation.AutoApi
    fun followUser(@Field("uid") uid: Int,
                   @Field("type") type: String,
                   @Field("followuid") followuid: String,
                   @Field("rename") rename: String
    ): Observable<FollowResponse>

    /**
     * All ids travel in one uids form field as a single String. Any joining of several ids into
     * that String happens in the caller. The result is a list of UserinfoBean from the im package.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("activity/batchPortraitGet")
    @com.galmeto.annotation.AutoApi
    fun batchPortraitGet(@Field("uids") uids: String): Observable<CommonListResult<UserinfoBean>>

    /**
     * The Kotlin names are crossed against the form keys: peerId is sent as uid and uid is sent as
     * muid. For example, getUinfo("500", 42) posts uid=500&muid=42.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/uinfo")
    @com.galmeto.annotation.AutoApi
    fun getUinfo(@Field("uid") peerId: String, @Field("muid") uid: Int): Observable<CommonParseModel<UinfoModelWrap>>

    /**
     * This posts to the same /q100/uinfo path as getUinfo, adds the auid field, and parses the
     * payload as UinfoModel instead of UinfoModelWrap. The peerId/uid key crossing is the same as
     * in getUinfo.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/uinfo")
    @com.galmeto.annotation.AutoApi
    fun getRoomUserInfo(@Field("uid") peerId: String,   //房主id
                        @Field("muid") uid: Int,    //观众id
                        @Field("auid") auid: String): Observable<CommonParseModel<UinfoModel>>  //家族Id

    /**
     * This is a GET with no parameters on a host-root path. It is one of only three GET calls
     * here, and the rest are form POSTs.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("/live/getTsTicket")
    @com.galmeto.annotation.AutoApi
    fun getTSData(): Observable<CommonParseModel<HttpTsBean>>


    /**
     * The response is parsed as SmsResult. Several later calls take an smsid field alongside code,
     * and its value comes from the caller.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/sendsms")
    @com.galmeto.annotation.AutoApi
    fun sendSms(@Field("cellphone") cellphone: String, @Field("type") type: String): Observable<CommonParseModel<SmsResult>>


    /**
     * No uid is sent, and the account is identified only by cellphone together with code and cid.
     * The new password travels as a plain form field named password.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/lostpasswd")
    @com.galmeto.annotation.AutoApi
    fun lostPasswd(@Field("cellphone") cellphone: String,
                   @Field("password") password: String,
                   @Field("code") code: String,
                   @Field("cid") cid: String): Observable<CommonParseModel<Any>>


    /**
     * The Kotlin parameters oldpassword and newpassword are sent under the shorter keys oldpasswd
     * and newpasswd on the live/findpasswd path. Renaming the Kotlin parameters does not change
     * the wire names.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/findpasswd")
    @com.galmeto.annotation.AutoApi
    fun modifyPwd(@Field("uid") uid: String, @Field("oldpasswd") oldpassword: String, @Field("newpasswd") newpassword: String): Observable<CommonParseModel<Any>>

    /**
     * uid is a String here, although several other calls in this interface take it as Int. The
     * payload is parsed as UserLevelModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q100/ulevel")
    @com.galmeto.annotation.AutoApi
    fun getUserLevel(@Field("uid") uid: String): Observable<CommonParseModel<UserLevelModel>>

    /**
     * The Kotlin default lets Kotlin callers omit is_anchor, and Retrofit then still sends
     * is_anchor=true. AutoApi lists the same key with the escaped literal "\"true\"", matching the
     * quoted style of the managerType defaults. reportVideo posts to this same path.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/report")
    @com.galmeto.annotation.AutoApi(keys = ["is_anchor"], defaultValues = ["\"true\""])
    fun reportUser(
            @Field("uid") uid: Int,
            @Field("ruid") ruid: Int,
            @Field("reason") reason: String,
            @Field("is_anchor") is_anchor: String = "true"
    ): Observable<CommonParseModel<Any>>


    /**
     * The Int ids and cpi are sent as decimal text, and type is a free String. The result is a
     * list of PhotoOrVideoBeen.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v4/qiyu480/listUserPhotoVideo")
    @com.galmeto.annotation.AutoApi
    fun listUserPhotoVideo(@Field("uid") uid: Int,
                           @Field("targetUid") targetUid: Int,
                           @Field("type") type: String,
                           @Field("cpi") cpi: Int): Observable<CommonListResult<PhotoOrVideoBeen>>

    /**
     * The Kotlin parameters pass_list and on_list go out as pass_ids and on_ids. Each is a single
     * String, so several ids must already be combined into one value before the call.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v4/qiyu480/destroy")
    @com.galmeto.annotation.AutoApi
    fun delUserVideoPhoto(
            @Field("uid") uid: Int,
            @Field("pass_ids") pass_list: String,
            @Field("on_ids") on_list: String,
            @Field("type") type: String
    ): Observable<CommonParseModel<Any>>


    /**
     * Both uid and buid are Ints, and the operation is chosen by the command String. The path is
     * live/dellblacklist whatever command is passed.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/dellblacklist")
    @com.galmeto.annotation.AutoApi
    fun optionBlackList(@Field("uid") uid: Int, @Field("buid") buid: Int, @Field("command") command: String)
            : Observable<CommonParseModel<Any>>

    /**
     * This is the only method with SpCache, set to NetworkFetchStrategy.Both. It posts uid and
     * muid to a relative q100/homepage path.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q100/homepage")
    @com.galmeto.annotation.AutoApi
    @SpCache(fetchStrategy = NetworkFetchStrategy.Both)
    fun userHomePage(@Field("uid") uid: Int, @Field("muid") muid: Int)
            : Observable<CommonParseModel<UserHomePageModel>>

    /**
     * 个人信息中心修改用户资料
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/updateUserInfo")
    @com.galmeto.annotation.AutoApi
    fun updateUserInfo(@Field("uid") uid: Int,
                       @Field("nickname") nickname: String,
                       @Field("age") age: String,
                       @Field("sign") sign: String,
                       @Field("sex") sex: String,
                       @Field("constellation") constellation: String,
                       @Field("nickname_confirm") nickname_confirm: Int
    ): Observable<CommonParseModel<Any>>


    /**
     * Form field order has no meaning on the wire, but callers pass arguments positionally in the
     * order type, posi. The result type is Any, so only completion or error is observable.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v4/qiyu/liveListStatistics")
    @com.galmeto.annotation.AutoApi
    fun liveListStatistics(@Field("uid") uid: Int, @Field("type") type: String, @Field("posi") posi: String): Observable<CommonParseModel<Any>>


    /**
     * The argument order here is posi then type, the reverse of liveListStatistics, and uid is a
     * String instead of an Int. Positional callers must follow each signature separately.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v4/qiyu490/speechStatistics")
    @com.galmeto.annotation.AutoApi
    fun speechStatistics(@Field("uid") uid: String, @Field("posi") posi: String, @Field("type") type: String): Observable<CommonParseModel<Any>>

    /**
     * type is an Int and id is a String. The parsed MomontLike is returned on success.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v4/qiyu480/like")
    @com.galmeto.annotation.AutoApi
    fun likeVideo(@Field("uid") uid: String, @Field("type") type: Int,@Field("id") id: String): Observable<CommonParseModel<MomontLike>>

    /**
     * The only field sent is uid as a String. Topics come back as a list of TopicBean.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v5/qiyu500/topicList")
    @com.galmeto.annotation.AutoApi
    fun topicList(@Field("uid") uid: String): Observable<CommonListResult<TopicBean>>

    /**
     * All text fields, including content, topic_id, topic_name and address, are form-encoded by
     * Retrofit. mine_type is an Int written as decimal text.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v5/qiyu500/pubMoment")
    @com.galmeto.annotation.AutoApi
    fun pubMoment(@Field("uid") uid: String,
                  @Field("content") content: String,
                  @Field("topic_id") topic_id: String,
                  @Field("topic_name") topic_name: String,
                  @Field("address") address: String,
                  @Field("mine_type") mine_type: Int): Observable<CommonParseModel<Any>>

    /**
     * With encoded = true, Retrofit inserts the auid value as given without percent-encoding it,
     * so any reserved characters must already be encoded by the caller.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu500/getMomentThreeBefore")
    @com.galmeto.annotation.AutoApi
    fun getMomentThreeBefore(@Field("auid", encoded = true) auid: String): Observable<CommonParseModel<LastMomentBean>>

    /**
     * 点击首页的文字中的链接或者点击[详情]
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu500/homeTextClick")
    @com.galmeto.annotation.AutoApi
    fun homeTextClick(@Field("textid") textid: String): Observable<CommonParseModel<Any>>


    /**
     * uid is a String, and the payload is parsed as AddressBean from a relative v5/qiyu500 path.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v5/qiyu500/getaddress")
    @com.galmeto.annotation.AutoApi
    fun getAddress(@Field("uid") uid: String): Observable<CommonParseModel<AddressBean>>


    /**
     * This has the same fields and types as changePhoneCheck above. Only the endpoint name
     * distinguishes the two requests.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v5/qiyu540/changePhoneBind")
    @com.galmeto.annotation.AutoApi
    fun changePhoneBind(@Field("uid") uid: String,
                        @Field("code") code: String,
                        @Field("cellphone") cellphone: String,
                        @Field("smsid") smsid: String,
                        @Field("type") type: String
    ): Observable<CommonParseModel<Any>>

    /**
     * 获取家族列表
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/familyAnchorList")
    @com.galmeto.annotation.AutoApi
    fun familyAnchorList(@Field("uid") uid: Int): Observable<CommonListResult<FamilyBean>>

    /**
     * Both this call and enterlive parse their payload as LiveModel. Here the Int parameter is
     * sent as uid, while enterlive sends its parameter under the key auid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/fineQualityAnchor")
    @com.galmeto.annotation.AutoApi
    fun fineQualityAnchor(@Field("uid") uid: Int): Observable<CommonParseModel<LiveModel>>

    /**
     * 进入直播间
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v5/qiyu500/enterlive")
    @com.galmeto.annotation.AutoApi
    fun enterlive(@Field("auid") uid: Int): Observable<CommonParseModel<LiveModel>>

    /**
     * 实名认证接口
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("Openauth/cardRecognition")
    @com.galmeto.annotation.AutoApi(keys = ["authtype"], defaultValues = ["1"])
    fun identityAuth(
            @Field("uid") uid: Int,
            @Field("name") name: String,
            @Field("cardId") cardId: String,
            @Field("cellphone") cellphone: String,
            @Field("authtype") authtype: Int
    ): Observable<CommonParseModel<Any>>

    /**
     * This sends only the Int uid to q101/signin. The response body is not modelled and is read as
     * Any.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q101/signin")
    @com.galmeto.annotation.AutoApi
    fun signin(
            @Field("uid") uid: Int
    ): Observable<CommonParseModel<Any>>

    /**
     * The uid parameter is a String here. The payload is parsed as AchievementModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q101/achievement")
    @com.galmeto.annotation.AutoApi
    fun getAchievement(
            @Field("uid") uid: String
    ): Observable<CommonParseModel<AchievementModel>>

    /**
     * encoded = true has no visible effect on an Int, because its decimal digits need no escaping.
     * For example, 1024 is sent as uid=1024 either way.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q102/settingcenter")
    @com.galmeto.annotation.AutoApi
    fun getUserInfo(@Field("uid", encoded = true) uid: Int): Observable<CommonParseModel<UserInfo>>

    /**
     * uid is a String, and the payload is parsed as MyWalletModel from q102/wallet.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q102/wallet")
    @com.galmeto.annotation.AutoApi
    fun getMyWallet(@Field("uid") uid: String): Observable<CommonParseModel<MyWalletModel>>


    /**
     * Like getUserInfo, this marks an Int uid as already encoded, so the value is sent as plain
     * digits. It uses a host-root path under /q103.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/organizeUserType")
    @com.galmeto.annotation.AutoApi
    fun getOrganizeUserType(@Field("uid", encoded = true) uid: Int): Observable<CommonParseModel<OrganizeUserTypeBean>>


    /**
     * The Int uid and the token String are posted together, and only success or failure is
     * modelled.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q102/uidBindWeiXin")
    @com.galmeto.annotation.AutoApi
    fun uidBindWeiXin(@Field("uid") uid: Int, @Field("token") token: String): Observable<CommonParseModel<Any>>

    /**
     * 获取贵宾尊享信息
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q101/newviphonor")
    @com.galmeto.annotation.AutoApi
    fun getVipHonor(@Field("uid") uid: Int): Observable<CommonParseModel<ViphonorModel>>

    /**
     * 佩戴勋章接口
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q101/wearmedals")
    @com.galmeto.annotation.AutoApi
    fun getWearMedals(@Field("uid") uid: String, @Field("medals") medals: String): Observable<CommonParseModel<Any>>


    /**
     * 粉丝接口
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q101/newguardlist")
    @com.galmeto.annotation.AutoApi(filterCommonParseModel = false)
    fun getFansRankList(@Field("uid") uid: String, @Field("type") type: String, @Field("cpi") cpi: Int, @Field("room_type") room_type: String,
                        @Field("mid") mid: String): Observable<CommonListResult<GuardianModel>>

    /**
     * inx is an Int and seq is a Long, both written as decimal text. The whole page comes back as
     * one BlackListModel, not as a CommonListResult.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/blacklist")
    @com.galmeto.annotation.AutoApi
    fun getBlacklist(@Field("uid") uid: Int, @Field("inx") inx: Int, @Field("seq") seq: Long): Observable<CommonParseModel<BlackListModel>>

    /**
     * This shares /q100/report and the is_anchor default with reportUser, but ruid is a String
     * here. It adds type and a video_id key that is filled from the Kotlin parameter named id.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/report")
    @com.galmeto.annotation.AutoApi(keys = ["is_anchor"], defaultValues = ["\"true\""])
    fun reportVideo(@Field("uid") uid: Int,
                    @Field("ruid") ruid: String,
                    @Field("reason") reason: String,
                    @Field("type") type: String,
                    @Field("video_id") id: String,
                    @Field("is_anchor") is_anchor: String = "true"): Observable<CommonParseModel<Any>>


    /**
     * 意见反馈
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q101/feedBack")
    @com.galmeto.annotation.AutoApi
    fun postFeedBack(@Field("uid") uid: Int,
                     @Field("contact") contact: String,
                     @Field("content") content: String): Observable<CommonParseModel<Any>>


    /**
     * 开启青少年模式
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v4/qiyu460/startAdolescent")
    @com.galmeto.annotation.AutoApi
    fun startAdolescent(@Field("uid") uid: Int,@Field("passwd") passwd:Int): Observable<CommonParseModel<Any>>

    /**
     * 关闭青少年模式
     *
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v4/qiyu460/closeAdolescent")
    @com.galmeto.annotation.AutoApi
    fun closeAdolescent(@Field("uid") uid: Int,@Field("passwd") passwd:Int): Observable<CommonParseModel<Any>>


    /**
     * 加入家族
     *
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q101/joinfamily")
    @com.galmeto.annotation.AutoApi
    fun joinfamily(@Field("uid") uid: Int, @Field("code") code: String): Observable<CommonParseModel<JoinFamilyModel>>

    /**
     * Like the phone-binding calls, this pairs a code with an smsid. uid is a String here and type
     * is an Int.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("app/confirmRechargeSms")
    @com.galmeto.annotation.AutoApi
    fun confirmRechargeSms(
            @Field("uid") uid: String,
            @Field("code") code: String,
            @Field("smsid") smsid: String,
            @Field("type") type: Int
    ): Observable<CommonParseModel<Any>>


    /**
     * Both uid and id are Strings, and the payload is parsed as VideoShare from a relative
     * v4/qiyu480 path.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v4/qiyu480/share")
    @com.galmeto.annotation.AutoApi
    fun shareVideo(
            @Field("uid") uid: String,
            @Field("id") id: String
    ): Observable<CommonParseModel<VideoShare>>

}
