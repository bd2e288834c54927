package com.galmeto.base.service.config

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.annotation.NetworkFetchStrategy
import com.galmeto.annotation.SpCache
import com.galmeto.base.bean.ActiveModel
import com.galmeto.base.bean.ActiveTabModel
import com.galmeto.base.bean.BootImg
import com.galmeto.base.bean.ConfigBean
import com.galmeto.base.bean.HostConfig
import com.galmeto.base.bean.IsRechargeModel
import com.galmeto.base.bean.JYShareBean
import com.galmeto.base.bean.RechargeBean
import com.galmeto.base.bean.RechargeListBean
import com.galmeto.base.bean.ResourcesModel
import com.galmeto.base.bean.SelfCameraBean
import com.galmeto.base.bean.SignBean
import com.galmeto.base.bean.SubmitorderBean
import com.galmeto.base.bean.Switch
import com.galmeto.base.bean.UpDataModel
import com.galmeto.base.bean.WealthBoxBean
import com.galmeto.base.bean.WxPayBean
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.config.FirstChangeConfig

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * config 相关接口
 */
interface ConfigService {

    /**
     * 获取主机地址
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("{url}")
    @AutoApi
    fun getHostConfig(@Path("url", encoded = true) url: String): Observable<CommonParseModel<HostConfig>>

    /**
     * 获取配置信息
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q100/switchs")
    @AutoApi
    fun getSwitchs(@Field("uid") uid: Int, @Field("posi") posi: String, @Field("v") v: String): Observable<CommonParseModel<Switch>>

    /**
     * 版本更新检测
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/version")
    @AutoApi
    fun getVersion(@Field("os") os: String = "android", @Field("n") n: String = "new")
            : Observable<CommonParseModel<UpDataModel>>

    /**
     * 用户配置获取
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v4/qiyu490/commonUserConfig")
    @AutoApi
    fun commonUserConfig(@Field("uid") uid: Int): Observable<CommonParseModel<ConfigBean>>

    /**
     * 注销
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/logout")
    @AutoApi
    fun logout(@Field("type") type: Int): Observable<CommonParseModel<Any?>>

    /**
     * 设置锁定金币箱密码
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v4/qiyu490/lockBox")
    @AutoApi
    fun lockBox(@Field("uid") uid: Int,
                @Field("pwd") pwd: String,
                @Field("re_pwd") re_pwd: String): Observable<CommonParseModel<Any?>>

    /**
     * 取出金币
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v4/qiyu490/takeoutCoin")
    @AutoApi
    fun takeoutCoin(@Field("uid") uid: Int, @Field("save_coin") save_coin: String, @Field("pwd") pwd: String): Observable<CommonParseModel<Any?>>

    /**
     * 存入金币
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v4/qiyu490/saveCoin")
    @AutoApi
    fun saveCoin(@Field("uid") uid: Int, @Field("save_coin") save_coin: String): Observable<CommonParseModel<Any?>>

    /**
     * 找回金币箱密码
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/findBoxPwd")
    @AutoApi
    fun findBoxPwd(@Field("uid") uid: Int,
                   @Field("cellphone") cellphone: String,
                   @Field("password") password: String,
                   @Field("code") code: String,
                   @Field("cid") cid: String): Observable<CommonParseModel<Any?>>

    /**
     * Posts the identifier passed in as the imei form field to app/deviceStatic; the payload is
     * typed Any?, so it is not parsed into a bean and callers can read nothing beyond the
     * CommonParseModel wrapper. The string is sent exactly as given, with no check here for an
     * empty value.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("app/deviceStatic")
    @AutoApi
    fun deviceStatic(@Field("imei") imei: String): Observable<CommonParseModel<Any?>>

    /**
     * 我的财富
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v4/qiyu490/myWealthBox")
    @AutoApi
    fun myWealthBox(@Field("uid") uid: Int): Observable<CommonParseModel<WealthBoxBean>>

    /**
     * 获取充值列表
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("activity/getRechargeList")
    @AutoApi
    fun getRechargeList(@Query("uid") uid: Int, @Query("type") type: Int): Observable<CommonListResult<RechargeListBean>>

    /**
     * 美颜
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("common/resourcesv2")
    @AutoApi
    fun getResources(): Observable<CommonParseModel<ResourcesModel>>

    /**
     * 是否充值
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("activity/isRecharge")
    @AutoApi
    fun isRecharge(@Field("uid") uid: Int): Observable<CommonParseModel<IsRechargeModel>>

    /**
     * 充值额度
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("app/rechargeQuota")
    @AutoApi
    fun rechargeQuota(@Field("uid") uid: String, @Field("cash") cash: String): Observable<CommonParseModel<RechargeBean>>

    /**
     * 获取签到信息
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu540/luxurySignIn")
    @AutoApi
    fun luxurySignIn(@Field("uid") uid: String): Observable<CommonParseModel<SignBean>>

    /**
     * 购买旧充值额统计
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v5/qiyu520/buytnStatistic")
    @AutoApi
    fun buytnStatistic(@Field("uid") uid: String, @Field("type") type: String): Observable<CommonParseModel<Any?>>

    /**
     * 骑乘统计
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v5/qiyu520/spreeStatistic")
    @AutoApi
    fun spreeStatistic(@Field("uid") uid: String, @Field("type") type: String): Observable<CommonParseModel<Any?>>

    /**
     * Posts uid and auid to v5/qiyu530/jyShare and parses the reply into JYShareBean. Unlike most
     * endpoints here, which take uid as Int, this one takes it as String, so a caller holding an
     * Int id must convert it first; in a form body both forms reach the server as the same decimal
     * text, e.g. 42 and "42".
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v5/qiyu530/jyShare")
    @AutoApi
    fun jyShare(@Field("uid") uid: String, @Field("auid") auid: String): Observable<CommonParseModel<JYShareBean>>

    /**
     * Posts uid, an Int type and a free-form action string to v5/qiyu520/xrtjAndFirstEnter; like
     * buytnStatistic and spreeStatistic under the same qiyu520 prefix, the reply is typed
     * CommonParseModel<Any?>, so nothing beyond the wrapper is read back. Here type is an Int
     * while those two send it as a String, though both become the same form text, e.g. 1 and "1".
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v5/qiyu520/xrtjAndFirstEnter")
    @AutoApi
    fun xrtjAndFirstEnter(@Field("uid") uid: String, @Field("type") type: Int,
                          @Field("action") action: String): Observable<CommonParseModel<Any?>>

    /**
     * 企业微信请求
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/qy_wx")
    @AutoApi(filterCommonParseModel = false)
    fun qyWeiXin(@Field("uid") uid: Int): Observable<CommonListResult<Any?>>

    /**
     * 首冲按钮变化接口
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("app/oldCashConten")
    @AutoApi
    @SpCache(fetchStrategy = NetworkFetchStrategy.Both)
    fun getFirstChangeConfig(@Field("uid") type: Int): Observable<CommonParseModel<FirstChangeConfig>>

    /**
     * 自己的摄像头id，及绑定等信息
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v5/qiyu540/getAndroidSelfUid")
    @AutoApi
    @SpCache(fetchStrategy = NetworkFetchStrategy.Both)
    fun getAndroidSelfUid(@Field("uid") uid: String
    ): Observable<CommonParseModel<SelfCameraBean>>

    /**
     * q101/activecolumn
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q101/activecolumn")
    @AutoApi
    fun activeColumn(
        @Field("uid") uid: Int,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<ActiveTabModel>>

    /**
     * q102/newhotrank
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q102/newhotrank")
    @AutoApi
    fun getActiveModel(@Field("uid") uid: Int): Observable<CommonParseModel<ActiveModel>>

    /**
     * 启动页
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("q101/bootimg")
    @AutoApi
    fun getBootImg(): Observable<CommonParseModel<BootImg>>

    /**
     * 购买视频
     */
    @RenovaceThread(observeThread = ThreadStrategy.NEW_THREAD)
    @FormUrlEncoded
    @POST("alipay/submitorder")
    @AutoApi
    fun submitorder(
        @Field("cid") cid: Int,
        @Field("uid") uid: String,
        @Field("auid") auid: String,
        @Field("category") category: String,
        @Field("type") type: String
    ): Observable<CommonParseModel<SubmitorderBean>>

    /**
     * 微信支付
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("wxpay/wxpaytradeapi")
    @AutoApi
    fun wxpaytradeapi(
        @Field("cid") cid: Int,
        @Field("uid") uid: String,
        @Field("auid") liverId: String,
        @Field("frm") frm: String,
        @Field("type") type: String
    ): Observable<CommonParseModel<WxPayBean>>
}
