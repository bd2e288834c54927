/*
 * Exposes a set of remote calls as RxJava Observables, each forwarding its arguments unchanged to
 * the same-named method on apiService. Every method takes the same path: the service call and a
 * response filter go inside a source lambda, that lambda goes to a new SimpleDataSource, and
 * observeData() on it gives the Observable returned to the caller. The class declares no fields of
 * its own, and nothing in it requires the methods to be called in any order. Three filter
 * extensions are used, and which one a method uses matches the shape of the result it returns.
 */
package com.galmeto.base.service.config

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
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
import com.galmeto.base.bean.config.FirstChangeConfig
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.listFilterHttpCode
import com.galmeto.base.ext.listOnlyFilterHttpCode

import io.reactivex.Observable

/**
 * The class is open but its methods are not, so in Kotlin a subclass can add calls but cannot
 * override these unless they are marked open.
 */
open class ConfigReposity : BaseReposity<ConfigService>() {

    /**
     * A new SimpleDataSource is built on each call, so two calls give two separate Observables.
     * The service call is wrapped in the lambda rather than made directly, so SimpleDataSource
     * decides when it runs. listFilterHttpCode yields the bare List<ActiveTabModel>, unlike
     * qyWeiXin further down.
     */
    fun activeColumn(type: Int, cpi: String): Observable<List<ActiveTabModel>> {
        return SimpleDataSource(
                source = {
                    apiService.activeColumn(type, cpi).listFilterHttpCode()
                }
        ).observeData()
    }

    /**
     * Returns Observable<Any>, so subscribers get no typed payload and must cast any value they
     * read; the same holds for every other Any-typed method here.
     */
    fun buytnStatistic(uid: String, type: String): Observable<Any> {
        return SimpleDataSource(
                source = {
                    apiService.buytnStatistic(uid, type).filterHttpCode()
                }
        ).observeData()
    }

    fun commonUserConfig(id: Int): Observable<ConfigBean> {
        return SimpleDataSource(
                source = {
                    apiService.commonUserConfig(id).filterHttpCode()
                }
        ).observeData()
    }

    fun deviceStatic(imei: String): Observable<Any> {
        return SimpleDataSource(
                source = {
                    apiService.deviceStatic(imei).filterHttpCode()
                }
        ).observeData()
    }

    /**
     * The five arguments are passed by position, so their order must match the parameter order of
     * apiService.findBoxPwd; swapping two of the adjacent String arguments would still compile.
     */
    fun findBoxPwd(id: Int,
        cellphone: String,
        password: String,
        code: String,
        cid: String): Observable<Any> {
        return SimpleDataSource(
                source = {
                    apiService.findBoxPwd(id, cellphone, password, code, cid).filterHttpCode()
                }
        ).observeData()
    }

    fun getActiveModel(id: Int): Observable<ActiveModel> {
        return SimpleDataSource(
                source = {
                    apiService.getActiveModel(id).filterHttpCode()
                }
        ).observeData()
    }

    fun getAndroidSelfUid(uid: String): Observable<SelfCameraBean> {
        return SimpleDataSource(
                source = {
                    apiService.getAndroidSelfUid(uid).filterHttpCode()
                }
        ).observeData()
    }

    fun getBootImg(): Observable<BootImg> {
        return SimpleDataSource(
                source = {
                    apiService.getBootImg().filterHttpCode()
                }
        ).observeData()
    }

    /**
     * Takes the user id as an Int, while methods such as getAndroidSelfUid and luxurySignIn take a
     * uid as a String; each is passed through exactly as given, with no conversion here.
     */
    fun getFirstChangeConfig(uid: Int): Observable<FirstChangeConfig> {
        return SimpleDataSource(
                source = {
                    apiService.getFirstChangeConfig(uid).filterHttpCode()
                }
        ).observeData()
    }

    /**
     * url is forwarded unchanged; nothing here checks it for emptiness or format.
     */
    fun getHostConfig(url: String): Observable<HostConfig> {
        return SimpleDataSource(
                source = {
                    apiService.getHostConfig(url).filterHttpCode()
                }
        ).observeData()
    }

    /**
     * pageSize is forwarded as is, so a zero or negative value is passed on without any check in
     * this method.
     */
    fun getRechargeList(id: Int, pageSize: Int): Observable<List<RechargeListBean>> {
        return SimpleDataSource(
                source = {
                    apiService.getRechargeList(id, pageSize).listFilterHttpCode()
                }
        ).observeData()
    }

    fun getResources(): Observable<ResourcesModel> {
        return SimpleDataSource(
                source = {
                    apiService.getResources().filterHttpCode()
                }
        ).observeData()
    }

    fun getSwitchs(id: Int, posi: String, v: String): Observable<Switch> {
        return SimpleDataSource(
                source = {
                    apiService.getSwitchs(id, posi, v).filterHttpCode()
                }
        ).observeData()
    }

    fun getVersion(os: String, n: String): Observable<UpDataModel> {
        return SimpleDataSource(
                source = {
                    apiService.getVersion(os, n).filterHttpCode()
                }
        ).observeData()
    }

    fun isRecharge(id: Int): Observable<IsRechargeModel> {
        return SimpleDataSource(
                source = {
                    apiService.isRecharge(id).filterHttpCode()
                }
        ).observeData()
    }

    fun jyShare(uid: String, auid: String): Observable<JYShareBean> {
        return SimpleDataSource(
                source = {
                    apiService.jyShare(uid, auid).filterHttpCode()
                }
        ).observeData()
    }

    /**
     * pwd and re_pwd are both forwarded, and this method makes no comparison between them.
     */
    fun lockBox(id: Int, pwd: String, re_pwd: String): Observable<Any> {
        return SimpleDataSource(
                source = {
                    apiService.lockBox(id, pwd, re_pwd).filterHttpCode()
                }
        ).observeData()
    }

    fun logout(id: Int): Observable<Any> {
        return SimpleDataSource(
                source = {
                    apiService.logout(id).filterHttpCode()
                }
        ).observeData()
    }

    fun luxurySignIn(uid: String): Observable<SignBean> {
        return SimpleDataSource(
                source = {
                    apiService.luxurySignIn(uid).filterHttpCode()
                }
        ).observeData()
    }

    fun myWealthBox(id: Int): Observable<WealthBoxBean> {
        return SimpleDataSource(
                source = {
                    apiService.myWealthBox(id).filterHttpCode()
                }
        ).observeData()
    }

    /**
     * Unlike the other list calls, listOnlyFilterHttpCode keeps the CommonListResult wrapper, so
     * subscribers receive CommonListResult<Any> rather than a plain List.
     */
    fun qyWeiXin(uid: Int): Observable<CommonListResult<Any>> {
        return SimpleDataSource(
                source = {
                    apiService.qyWeiXin(uid).listOnlyFilterHttpCode()
                }
        ).observeData()
    }

    fun rechargeQuota(uid: String, cash: String): Observable<RechargeBean> {
        return SimpleDataSource(
                source = {
                    apiService.rechargeQuota(uid, cash).filterHttpCode()
                }
        ).observeData()
    }

    /**
     * save_coin is a String, and no numeric parsing or range check is done on it here.
     */
    fun saveCoin(id: Int, save_coin: String): Observable<Any> {
        return SimpleDataSource(
                source = {
                    apiService.saveCoin(id, save_coin).filterHttpCode()
                }
        ).observeData()
    }

    fun spreeStatistic(uid: String, type: String): Observable<Any> {
        return SimpleDataSource(
                source = {
                    apiService.spreeStatistic(uid, type).filterHttpCode()
                }
        ).observeData()
    }

    /**
     * Three of the five arguments are Strings in a row (auid, category, type), so a mix-up in
     * their order at the call site would still compile and reach apiService.submitorder unchanged.
     */
    fun submitorder(id: Int, uid: String, auid: String, category: String, type: String): Observable<SubmitorderBean> {
        return SimpleDataSource(
                source = {
                    apiService.submitorder(id, uid, auid, category, type).filterHttpCode()
                }
        ).observeData()
    }

    /**
     * Sends the same save_coin parameter as saveCoin plus pwd; both are forwarded unchanged in
     * that order.
     */
    fun takeoutCoin(id: Int, save_coin: String, pwd: String): Observable<Any> {
        return SimpleDataSource(
                source = {
                    apiService.takeoutCoin(id, save_coin, pwd).filterHttpCode()
                }
        ).observeData()
    }

    /**
     * As with submitorder, the adjacent Strings uid, liverId, frm and type are matched only by
     * position, so their order here must follow apiService.wxpaytradeapi.
     */
    fun wxpaytradeapi(id: Int, uid: String, liverId: String, frm: String, type: String): Observable<WxPayBean> {
        return SimpleDataSource(
                source = {
                    apiService.wxpaytradeapi(id, uid, liverId, frm, type).filterHttpCode()
                }
        ).observeData()
    }

    /**
     * pid is an Int while uid and action are Strings; like every method in this class, it adds no
     * validation and returns the filtered call wrapped by SimpleDataSource.
     */
    fun xrtjAndFirstEnter(uid: String, pid: Int, action: String): Observable<Any> {
        return SimpleDataSource(
                source = {
                    apiService.xrtjAndFirstEnter(uid, pid, action).filterHttpCode()
                }
        ).observeData()
    }

}
