/*
 * Defines the four login endpoints (auto, phone and password, one-key, third-party) as Retrofit
 * form POSTs returning CommonParseModel<LoginModel>. LoginReposity calls each one with the same
 * argument order. Each endpoint carries @AutoApi and observes on ThreadStrategy.MAIN.
 */
package com.galmeto.base.service.login

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.LoginModel
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * With encoded = true, Retrofit writes the value into the form body as given, without
 * URL-encoding, so callers supply account, password, token and the other such fields already
 * encoded. Retrofit skips nullable fields that are left null and does not send them. Parameter
 * names need not match field names: appkey goes out as appKey and platform as referer.
 */
interface LoginService {


    /**
     *  【live/autoLogin】 自动登录
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("live/autoLogin")
    fun autoLogin(@Field(value = "uid", encoded = true) uid: Int): Observable<CommonParseModel<LoginModel>>


    /**
     *  【/live/login】 手机登录接口
     *  @param account  用户账号
     *  @param password 用户密码
     */
   @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/login")
    fun login(@Field(value = "account", encoded = true) account: String, @Field(value = "password", encoded = true) password: String): Observable<CommonParseModel<LoginModel>>

    /**
     *  【/live/syloginv2】 一键登录 v2
     */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/syloginv2")
    fun onekeylogin(@Field("appId") appId: String, @Field("appKey") appkey: String, @Field("accessToken") accessToken: String?): Observable<CommonParseModel<LoginModel>>

    /**
     *  【/live/openclientlogin】 第三方登录
     *  @param platform  第三方平台
     *  @param token 账号token
     *  @param nickname 昵称 如果是微信端登录nickname字段是openid
     *  @param headimgurl 图片地址
     *  @param sex 性别 女：0，男：1 默认为-1
     *  @param watch 暂时默认0
     */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/openclientlogin")
    fun openclientlogin(@Field(value = "referer", encoded = true) platform: String,
                        @Field(value = "token", encoded = true) token: String  ,
                        @Field(value = "nickname", encoded = true) nickname: String? ,
                        @Field(value = "headimgurl", encoded = true) headimgurl: String? ,
                        @Field(value = "sex", encoded = true) sex: String?,
                        @Field(value = "watch", encoded = true) watch:Int?
): Observable<CommonParseModel<LoginModel>>

}
