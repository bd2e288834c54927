/*
 * Wraps each LoginService call for callers that want a plain LoginModel stream. Every method hands
 * SimpleDataSource a lambda that calls apiService and applies filterHttpCode, then returns
 * observeData(). This turns the service's CommonParseModel<LoginModel> into
 * Observable<LoginModel>.
 */
package com.galmeto.base.service.login

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.LoginModel
import com.galmeto.base.ext.filterHttpCode

import io.reactivex.Observable

class LoginReposity : BaseReposity<LoginService>() {

    fun autoLogin(uid: Int): Observable<LoginModel> {
        return SimpleDataSource<LoginModel>(source = {
            apiService.autoLogin(uid).filterHttpCode()
        }).observeData()
    }

    fun login(account: String, password: String): Observable<LoginModel> {
        return SimpleDataSource<LoginModel>(source = {
            apiService.login(account, password).filterHttpCode()
        }).observeData()
    }

    fun onekeylogin(appId: String, appkey: String, accessToken: String): Observable<LoginModel>{
        return SimpleDataSource<LoginModel>(source = {
            apiService.onekeylogin(appId,appkey,accessToken).filterHttpCode()
        }).observeData()
    }

    /**
     * These parameters are non-null, so every field reaches openclientlogin even though the
     * service accepts null for four of them. platform is sent as the referer field.
     */
    fun openclientlogin(platform:String , token:String  , nickname:String , headimgurl:String , sex: String, watch:Int):
            Observable<LoginModel>{
        return SimpleDataSource<LoginModel>(source = {
            apiService.openclientlogin(platform,token,nickname,headimgurl,sex,watch).filterHttpCode()
        }).observeData()
    }
}
