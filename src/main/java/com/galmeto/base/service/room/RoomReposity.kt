/*
 * Turns RoomService endpoints into RxJava Observables. Each method forwards its arguments,
 * unchanged and in the same order, to the apiService method of the same name inside a lambda. It
 * passes that call's result through one of four response filters, chosen by the result shape, and
 * returns observeData() of a SimpleDataSource built around the lambda. filterHttpCode goes with
 * single values, listFilterHttpCode with List results, onlyFilterHttpCode with CommonParseModel
 * results and listOnlyFilterHttpCode with CommonListResult results, while getSanguoRecord,
 * getSanguoResult, getSanguoReword and betSanguoMoney apply no filter. The class keeps no state
 * besides the inherited apiService and imposes no order between calls, so any sequencing belongs
 * to callers.
 */
package com.galmeto.base.service.room

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.ActivityPlayUrlBean
import com.galmeto.base.bean.AllTaskBean
import com.galmeto.base.bean.BannerModel
import com.galmeto.base.bean.BetBean
import com.galmeto.base.bean.BuyFlowerBean
import com.galmeto.base.bean.ChristmasBean
import com.galmeto.base.bean.CoinBean
import com.galmeto.base.bean.CoinProcessBean
import com.galmeto.base.bean.DailyTask
import com.galmeto.base.bean.EndLiveModel
import com.galmeto.base.bean.FirstLiveBean
import com.galmeto.base.bean.FlowerFieldListBean
import com.galmeto.base.bean.FlowerFieldNoticeBean
import com.galmeto.base.bean.FlowerShopBean
import com.galmeto.base.bean.FriendPlayUrlBean
import com.galmeto.base.bean.GainFlowerBean
import com.galmeto.base.bean.GiftAnimationModel
import com.galmeto.base.bean.GiftTypeBean
import com.galmeto.base.bean.GuardWeek
import com.galmeto.base.bean.HotrankModel
import com.galmeto.base.bean.InviteModel
import com.galmeto.base.bean.IsRechargeModel
import com.galmeto.base.bean.LimitGameLvModel
import com.galmeto.base.bean.LinkMicInfoBean
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.bean.LunboBean
import com.galmeto.base.bean.MamberModel
import com.galmeto.base.bean.MyCapitalModel
import com.galmeto.base.bean.MysteriousAndFreeGiftModel
import com.galmeto.base.bean.OpenGeneralBean
import com.galmeto.base.bean.PKLiveAnchorBean
import com.galmeto.base.bean.PKStateBean
import com.galmeto.base.bean.PKStreamBean
import com.galmeto.base.bean.PKValueBean
import com.galmeto.base.bean.PkProcessNewBean
import com.galmeto.base.bean.PlantBean
import com.galmeto.base.bean.PushUrlModel
import com.galmeto.base.bean.RecordBean
import com.galmeto.base.bean.RenewalBean
import com.galmeto.base.bean.ResultBean
import com.galmeto.base.bean.RewordBean
import com.galmeto.base.bean.RoomInfoBean
import com.galmeto.base.bean.RoomState
import com.galmeto.base.bean.SanguoBean
import com.galmeto.base.bean.SeedLisetBean
import com.galmeto.base.bean.SelfCameraBean
import com.galmeto.base.bean.SendTop
import com.galmeto.base.bean.ShareBean
import com.galmeto.base.bean.ShareModel
import com.galmeto.base.bean.ShellBean
import com.galmeto.base.bean.StartLiveModel
import com.galmeto.base.bean.Switch
import com.galmeto.base.bean.TransBean
import com.galmeto.base.bean.UsepropConfigModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.listFilterHttpCode
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * Every method delegates to apiService, inherited from BaseReposity<RoomService>, so adding a
 * wrapper here needs a same-named call on that service with a matching parameter list. No method
 * validates its arguments, so empty strings or zero ids reach the service exactly as given.
 */
class RoomReposity : BaseReposity<RoomService>() {

    /**
     * uid is an Int and both counters are Longs, and the parameter order is watchCount,
     * admireCount, timeSpan. liverEndLive takes these as Strings with timeSpan before admireCount,
     * so code calling both must not copy argument order from one to the other.
     */
    fun heartbeat(
        uid: Int,
        watchCount: Long,
        admireCount: Long,
        timeSpan: String
    ): Observable<Any> {

        // The service call runs only when SimpleDataSource invokes the source lambda; building the
        // lambda sends nothing. The same shape repeats in every method below.
        return SimpleDataSource<Any>(source = {
            apiService.heartbeat(uid, watchCount, admireCount, timeSpan).filterHttpCode()
        }).observeData()
    }

    /**
     * Callers that pass only the first three arguments send admireCount "0" and v "v1". For
     * example, liverEndLive(7, "120", "3600") reaches the service as (7, "120", "3600", "0",
     * "v1").
     */
    fun liverEndLive(
        uid: Int,
        watchCount: String,
        timeSpan: String,
        admireCount: String = "0",
        v: String = "v1"
    ): Observable<EndLiveModel> {

        // To override only v, a caller must name it, as in v = "v2", or else supply admireCount
        // positionally first; the defaults are forwarded like any other value.
        return SimpleDataSource<EndLiveModel>(
            source = {
                apiService.liverEndLive(uid, watchCount, timeSpan, admireCount, v)
                    .filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Both ids are Strings forwarded in order, and the ShareModel result passes through
     * filterHttpCode like other single-object calls.
     */
    fun sharecallback(uid: String, sharer: String): Observable<ShareModel> {

        return SimpleDataSource<ShareModel>(source = {
            apiService.sharecallback(uid, sharer).filterHttpCode()
        }).observeData()
    }

    /**
     * Uses listFilterHttpCode because the declared result is a plain List of String, not a wrapper
     * model. The list contents come entirely from the service, and no mapping happens here.
     */
    fun isSendWhisperToHost(uid: String, auid: String): Observable<List<String>> {
        return SimpleDataSource<List<String>>(
            source = {
                apiService.isSendWhisperToHost(uid, auid).listFilterHttpCode()
            }).observeData()
    }

    /**
     * Both parameters are Strings in the order uid then auid, so a swapped call still compiles and
     * queries with the two roles reversed.
     */
    fun getRoomInfo(uid: String, auid: String): Observable<RoomInfoBean> {
        return SimpleDataSource<RoomInfoBean>(source = {
            apiService.getRoomInfo(uid, auid).filterHttpCode()
        }).observeData()
    }

    /**
     * Takes no parameters, so each call sends the same request from this layer and returns the
     * string list as the filter yields it.
     */
    fun getKeySpeech(): Observable<List<String>> {
        return SimpleDataSource<List<String>>(source = {
            apiService.getKeySpeech().listFilterHttpCode()
        }).observeData()
    }

    /**
     * listOnlyFilterHttpCode pairs with the CommonListResult return type, so subscribers receive
     * the wrapper model around the SendTop items instead of a bare List.
     */
    fun giveGiftList(
        uid: String,
        type: String
    ): Observable<CommonListResult<SendTop>> {

        return SimpleDataSource<CommonListResult<SendTop>>(
            source = {
                apiService.giveGiftList(uid, type).listOnlyFilterHttpCode()
            }).observeData()
    }


    /**
     * dellUid comes first and uid second here, the reverse of setnospeaking. Both are Strings, so
     * a swapped call compiles and targets the other account.
     */
    fun setnologin(dellUid: String, uid: String): Observable<Any> {

        return SimpleDataSource<Any>(
            source = {
                apiService.setnologin(dellUid, uid).filterHttpCode()
            }).observeData()
    }

    /**
     * All five values, including type and timespan, are Strings forwarded positionally; nothing
     * here converts or range-checks timespan.
     */
    fun setnospeaking(
        uid: String,
        dellUid: String,
        crid: String,
        type: String,
        timespan: String
    ): Observable<Any> {

        return SimpleDataSource<Any>(
            source = {
                apiService.setnospeaking(uid, dellUid, crid, type, timespan).filterHttpCode()
            }).observeData()
    }

    /*
    * 获取飘屏策略
    * **/
    fun getBanner(uid: Int, posi: String, auth: String): Observable<List<BannerModel>> {
        // uid is an Int while posi and auth are Strings. The trailing observeData() on its own
        // line still applies to the SimpleDataSource built just above it.
        return SimpleDataSource<List<BannerModel>>(
            source = {
                apiService.getBanner(
                    uid,
                    posi,
                    auth
                ).listFilterHttpCode()
            }
        )
            .observeData()
    }

    /**
     * orderNum is an Int forwarded without change. The same parameter name appears on
     * sendFreeGift, sendMysteriousGift and sendAndBuyGift, and none of them modifies it.
     */
    fun getOutroom(uid: String, rid: String, orderNum: Int): Observable<Any> {
        return SimpleDataSource<Any>(
            source = { apiService.getOutroom(uid, rid, orderNum).filterHttpCode() }
        ).observeData()
    }

    /**
     * 获取门票配置
     */
    fun getallprice(uid: Int): Observable<UsepropConfigModel> {
        // Returns the same UsepropConfigModel type as sendAndBuyDanmu, so one model class serves
        // both replies.
        return SimpleDataSource<UsepropConfigModel>(
            source = {
                apiService.getallprice(uid).filterHttpCode()

            }
        ).observeData()
    }


    /**
     * stage is forwarded as is and this method never branches on it, so every stage value produces
     * the same kind of request.
     */
    fun getPKStatus(auid: String, stage: Int): Observable<PKStateBean> {
        return SimpleDataSource<PKStateBean>(
            source = {
                apiService.getPKStatus(auid, stage).filterHttpCode()
            }).observeData()
    }

    /**
     * isAbnormal is a String, not a Boolean, so callers must send whatever text the service
     * expects; nothing here converts it.
     */
    fun endPKRequest(liverId: String, isAbnormal: String, getSuid: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.endPKRequest(liverId, isAbnormal, getSuid)
                    .filterHttpCode()
            }
        ).observeData()
    }

    /**
     * The items are typed as Any, so subscribers get the CommonListResult wrapper but no typed
     * entries and must cast or ignore them.
     */
    fun hanadaAdStatistic(uid: String, type: String): Observable<CommonListResult<Any>> {
        return SimpleDataSource<CommonListResult<Any>>(
            source = {
                apiService.hanadaAdStatistic(uid, type).listOnlyFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * Returns a plain List via listFilterHttpCode, so unlike the CommonListResult methods there is
     * no wrapper to inspect.
     */
    fun getAnnounce(uid: String): Observable<List<String>> {
        return SimpleDataSource<List<String>>(
            source = {
                apiService.getAnnounce(uid).listFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * onlyFilterHttpCode matches the CommonParseModel return type, so subscribers get the whole
     * parse model around HotrankModel rather than the bare model.
     */
    fun getHotRank(liverId: String): Observable<CommonParseModel<HotrankModel>> {
        return SimpleDataSource<CommonParseModel<HotrankModel>>(
            source = { apiService.getHotRank(liverId).onlyFilterHttpCode() }
        ).observeData()
    }

    /**
     * Returns a single FlowerFieldListBean through filterHttpCode even though the name suggests a
     * list; any list lives inside that bean.
     */
    fun hanadaList(uid: String): Observable<FlowerFieldListBean> {
        return SimpleDataSource<FlowerFieldListBean>(
            source = {
                apiService.hanadaList(uid).filterHttpCode()
            }
        ).observeData()
    }

    fun hanadaNotice(uid: String): Observable<FlowerFieldNoticeBean> {
        return SimpleDataSource<FlowerFieldNoticeBean>(
            source = {
                apiService.hanadaNotice(uid).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * The declared element type is SeedLisetBean, spelled as in its import; renaming it here alone
     * breaks compilation.
     */
    fun seedList(uid: String): Observable<List<SeedLisetBean>> {
        return SimpleDataSource<List<SeedLisetBean>>(
            source = {
                apiService.seedList(uid).listFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * Typed as Any, so an unlock gives subscribers no typed payload, and this class refreshes
     * nothing afterwards, hanadaList included.
     */
    fun hanadaUnlock(uid: String, shopId: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.hanadaUnlock(uid, shopId).filterHttpCode()
            }
        ).observeData()
    }

    fun hanadaShopList(uid: String): Observable<List<FlowerShopBean>> {
        return SimpleDataSource<List<FlowerShopBean>>(
            source = {
                apiService.hanadaShopList(uid).listFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * Arguments go out as uid, hanadaId, shopId. hanadaGain takes those same three in the same
     * order plus plantLogId.
     */
    fun hanadaPlant(uid: String, hanadaId: String, shopId: String): Observable<PlantBean> {
        return SimpleDataSource<PlantBean>(
            source = {
                apiService.hanadaPlant(uid, hanadaId, shopId).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * plantLogId is the only extra value compared with hanadaPlant, and it is forwarded last. For
     * example, hanadaGain("1", "2", "3", "4") sends ("1", "2", "3", "4").
     */
    fun hanadaGain(
        uid: String,
        hanadaId: String,
        shopId: String,
        plantLogId: String
    ): Observable<GainFlowerBean> {
        return SimpleDataSource<GainFlowerBean>(
            source = {
                apiService.hanadaGain(uid, hanadaId, shopId, plantLogId).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Same parameter list and Any result as actPhoneMsgFriend, but it calls a different endpoint,
     * so the two are not interchangeable.
     */
    fun actPhoneMsg(auid: String, type: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.actPhoneMsg(auid, type).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Takes (uid, ruid) in the same order as cancelPKRequest and the first two parameters of
     * receivePKRequest. No pending request is tracked here, so cancelling one never sent still
     * reaches the service.
     */
    fun sendPKRequest(uid: String, ruid: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.sendPKRequest(uid, ruid).filterHttpCode()
            }
        ).observeData()
    }

    fun cancelPKRequest(uid: String, ruid: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.cancelPKRequest(uid, ruid).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Returns one PKLiveAnchorBean through filterHttpCode, while the two list methods below return
     * the same bean type wrapped in CommonListResult.
     */
    fun randCanPKLiveAnchor(uid: String): Observable<PKLiveAnchorBean> {
        return SimpleDataSource<PKLiveAnchorBean>(
            source = {
                apiService.randCanPKLiveAnchor(uid).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * uid is an Int here although sendPKRequest and randCanPKLiveAnchor take it as a String, so
     * callers may need to convert between the two. cpi is forwarded untouched, with no paging
     * logic in this class.
     */
    fun canPKLiveAnchorList(
        uid: Int,
        type: Int,
        cpi: Int
    ): Observable<CommonListResult<PKLiveAnchorBean>> {
        return SimpleDataSource<CommonListResult<PKLiveAnchorBean>>(
            source = {
                apiService.canPKLiveAnchorList(uid, type, cpi).listOnlyFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * Same parameters as canPKLiveAnchorList with searchUid inserted second. For example,
     * searchPKLiveAnchorList(5, "88", 1, 0) sends (5, "88", 1, 0).
     */
    fun searchPKLiveAnchorList(
        uid: Int,
        searchUid: String,
        type: Int,
        cpi: Int
    ): Observable<CommonListResult<PKLiveAnchorBean>> {
        return SimpleDataSource<CommonListResult<PKLiveAnchorBean>>(
            source = {
                apiService.searchPKLiveAnchorList(uid, searchUid, type, cpi).listOnlyFilterHttpCode()
            }
        ).observeData()
    }

    fun getPKBuyGrabTopUid(liverId: String): Observable<PKValueBean> {
        return SimpleDataSource<PKValueBean>(source = {
            apiService.getPKBuyGrabTopUid(liverId).filterHttpCode()
        }).observeData()
    }

    /**
     * status and todayNoreceive are Ints forwarded unchecked; the Observable<Any> return type is
     * written on the line after the parameter list.
     */
    fun receivePKRequest(uid: String, ruid: String, status: Int, todayNoreceive: Int)
            : Observable<Any> {
        return SimpleDataSource<Any>(source = {
            apiService.receivePKRequest(uid, ruid, status, todayNoreceive)
                .filterHttpCode()
        }).observeData()
    }

    /**
     * Nothing here limits or checks the list length; subscribers receive whatever
     * listFilterHttpCode yields.
     */
    fun randThreeAnchor(uid: String): Observable<List<String>> {
        return SimpleDataSource<List<String>>(source = {
            apiService.randThreeAnchor(uid).listFilterHttpCode()
        }).observeData()
    }


    /**
     * uid is an Int, and the GiftTypeBean result passes through filterHttpCode.
     */
    fun grabPattern(uid: Int): Observable<GiftTypeBean> {
        return SimpleDataSource<GiftTypeBean>(
            source = { apiService.grabPattern(uid).filterHttpCode() }
        ).observeData()
    }

    /**
     * Takes (roomUid, dellUid), the same shape as applyJyRoom, but returns Any through
     * filterHttpCode instead of a CommonParseModel.
     */
    fun applyTalk(roomUid: String, dellUid: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = { apiService.applyTalk(roomUid, dellUid).filterHttpCode() }
        ).observeData()
    }

    /**
     * index is a String, not an Int, so callers must format the position themselves before
     * calling.
     */
    fun changeTalkList(auid: String, index: String, handleUid: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.changeTalkList(
                    auid,
                    index,
                    handleUid
                ).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Returns an AllTaskBean for the talk list, so the model type does not follow the method name;
     * read that bean for the queue data.
     */
    fun talkList(auid: String): Observable<AllTaskBean> {
        return SimpleDataSource<AllTaskBean>(
            source = {
                apiService.talkList(auid).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Parameter order is auid then uid, which is opposite to setnologin's order, where the acting
     * id follows the target.
     */
    fun quitTalk(auid: String, uid: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.quitTalk(
                    auid,
                    uid
                ).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Identical parameters to outJyRoom, but this returns Any via filterHttpCode, while outJyRoom
     * returns CommonParseModel via onlyFilterHttpCode. Switching a caller between them changes
     * what subscribers receive.
     */
    fun outTalk(roomUid: String, adminUid: String, dellUid: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.outTalk(
                    roomUid,
                    adminUid,
                    dellUid
                ).filterHttpCode()
            }
        ).observeData()
    }

    fun outJyRoom(roomUid: String, adminUid: String, dellUid: String): Observable<CommonParseModel<Any>> {
        return SimpleDataSource<CommonParseModel<Any>>(
            source = {
                apiService.outJyRoom(
                    roomUid,
                    adminUid,
                    dellUid
                ).onlyFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * Same six String parameters, in the same order, as isInBlackList. All are forwarded
     * positionally, so command, type and cpi must already hold the values the service expects.
     */
    fun getGroupManage(
        uid: String,
        adminUid: String,
        command: String,
        type: String,
        dellUid: String,
        cpi: String
    ): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.getGroupManage(
                    uid,
                    adminUid,
                    command,
                    type,
                    dellUid,
                    cpi
                ).filterHttpCode()
            }
        ).observeData()
    }


    /**
     * Shares getGroupManage's parameter list but wraps the reply in CommonListResult of Any via
     * listOnlyFilterHttpCode, so subscribers get list metadata and untyped items.
     */
    fun isInBlackList(
        uid: String,
        adminUid: String,
        command: String,
        type: String,
        dellUid: String,
        cpi: String
    ): Observable<CommonListResult<Any>> {
        return SimpleDataSource<CommonListResult<Any>>(
            source = {
                apiService.isInBlackList(
                    uid,
                    adminUid,
                    command,
                    type,
                    dellUid,
                    cpi
                ).listOnlyFilterHttpCode()
            }
        ).observeData()
    }


    /**
     * uid is an Int, and the FirstLiveBean result passes through filterHttpCode.
     */
    fun isFirstLive(uid: Int): Observable<FirstLiveBean> {
        return SimpleDataSource<FirstLiveBean>(
            source = { apiService.isFirstLive(uid).filterHttpCode() }
        ).observeData()
    }


    /**
     * Like isFirstLive, it takes an Int uid and one filterHttpCode call; no caching happens here,
     * so each call sends a new request.
     */
    fun getLimitGameLv(uid: Int): Observable<LimitGameLvModel> {
        return SimpleDataSource<LimitGameLvModel>(
            source = { apiService.getLimitGameLv(uid).filterHttpCode() }
        ).observeData()
    }


    /**
     * All eleven parameters are Strings and are sent positionally, so swapping longitude and
     * latitude, or title and cover, compiles silently. The trailing comma after address is allowed
     * in Kotlin and does not add a parameter.
     */
    fun startlive(
        uid: String,
        username: String,
        avatar: String,
        secret: String,
        title: String,
        cover: String,
        chatRoomId: String,
        avRoomId: String,
        longitude: String,//经度
        latitude: String,//纬度
        address: String,//地址
    ): Observable<StartLiveModel> {
        return SimpleDataSource<StartLiveModel>(
            source = {
                apiService.startlive(
                    uid,
                    username,
                    avatar,
                    secret,
                    title,
                    cover,
                    chatRoomId,
                    avRoomId,
                    longitude,
                    latitude,
                    address
                ).filterHttpCode()
            }
        ).observeData()
    }


    /**
     * The Jy counterpart of applyTalk with the same arguments, but the reply keeps its
     * CommonParseModel wrapper through onlyFilterHttpCode.
     */
    fun applyJyRoom(roomUid: String, dellUid: String): Observable<CommonParseModel<Any>> {
        return SimpleDataSource<CommonParseModel<Any>>(
            source = {
                apiService.applyJyRoom(roomUid, dellUid).onlyFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * Takes the same three Strings as failPushLog but returns CommonParseModel rather than Any,
     * matching the other Jy variants.
     */
    fun failJyPushLog(
        roomUid: String,
        talkLogid: String,
        dellUid: String
    ): Observable<CommonParseModel<Any>> {
        return SimpleDataSource<CommonParseModel<Any>>(
            source = { apiService.failJyPushLog(roomUid, talkLogid, dellUid).onlyFilterHttpCode() }
        ).observeData()
    }


    /**
     * The first argument is roomUid here but liverId in receiveInviteTalk. Both are Strings and
     * both are followed by talkLogid and an Int status.
     */
    fun receiveJyInviteTalk(
        roomUid: String,
        talkLogid: String,
        status: Int
    ): Observable<CommonParseModel<Any>> {
        return SimpleDataSource<CommonParseModel<Any>>(
            source = {
                apiService.receiveJyInviteTalk(roomUid, talkLogid, status)
                    .onlyFilterHttpCode()
            }
        ).observeData()
    }


    /**
     * Three arguments only, with no gift id or count; the reply is CommonParseModel around
     * MysteriousAndFreeGiftModel, the same type sendMysteriousGift returns.
     */
    fun sendFreeGift(
        uid: Int,
        receiveId: String,
        orderNum: Int
    ): Observable<CommonParseModel<MysteriousAndFreeGiftModel>> {
        return SimpleDataSource<CommonParseModel<MysteriousAndFreeGiftModel>>(
            source = {
                apiService.sendFreeGift(
                    uid,
                    receiveId,
                    orderNum
                ).onlyFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * The four Strings go out in the order roomUid, adminUid, dellUid, type; placing
     * onlyFilterHttpCode on its own line does not change the chain.
     */
    fun sendInviteTalk(
        roomUid: String,
        adminUid: String,
        dellUid: String,
        type: String
    ): Observable<CommonParseModel<Any>> {
        return SimpleDataSource<CommonParseModel<Any>>(
            source = {
                apiService.sendInviteTalk(
                    roomUid,
                    adminUid,
                    dellUid,
                    type
                )
                    .onlyFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * Compared with sendAndBuyGift it has giftId but no giftNub or sp. The remaining arguments
     * keep the same relative order: uid, receiveId, giftId, orderNum, sendAuids, roomUid.
     */
    fun sendMysteriousGift(
        uid: Int,
        receiveId: String,
        giftId: String,
        orderNum: Int,
        sendAuids: String,
        roomUid: String
    ): Observable<CommonParseModel<MysteriousAndFreeGiftModel>> {
        return SimpleDataSource<CommonParseModel<MysteriousAndFreeGiftModel>>(
            source = {
                apiService.sendMysteriousGift(
                    uid, receiveId,
                    giftId, orderNum,
                    sendAuids, roomUid
                )
                    .onlyFilterHttpCode()
            }
        ).observeData()
    }


    /**
     * 赠送礼物接口
     */
    fun sendAndBuyGift(
        uid: Int,
        receiveId: String,
        giftId: String,
        giftNub: String,
        sp: String,
        orderNum: Int,
        sendAuids: String,
        roomUid: String
    ): Observable<CommonParseModel<GiftAnimationModel.DataBean>> {
        // Eight positional arguments with giftNub passed as a String and orderNum as an Int. For
        // example, sendAndBuyGift(1, "2", "3", "10", "0", 5, "", "9") forwards exactly those
        // values, empty sendAuids included.
        return SimpleDataSource<CommonParseModel<GiftAnimationModel.DataBean>>(
            source = {
                apiService.sendAndBuyGift(
                    uid,
                    receiveId,
                    giftId,
                    giftNub,
                    sp,
                    orderNum,
                    sendAuids,
                    roomUid
                ).onlyFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * Replies with UsepropConfigModel, the same type as getallprice, rather than a dedicated
     * result type; contents is forwarded untouched.
     */
    fun sendAndBuyDanmu(
        uid: String,
        liverId: String,
        field: String,
        contents: String
    ): Observable<UsepropConfigModel> {
        return SimpleDataSource<UsepropConfigModel>(
            source = {
                apiService.sendAndBuyDanmu(uid, liverId, field, contents).filterHttpCode()
            }
        ).observeData()
    }


    /**
     * Returns Any through filterHttpCode, whereas receiveJyInviteTalk returns CommonParseModel
     * through onlyFilterHttpCode.
     */
    fun receiveInviteTalk(
        liverId: String,
        talkLogid: String,
        status: Int
    ): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.receiveInviteTalk(liverId, talkLogid, status)
                    .filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Non-Jy counterpart of failJyPushLog with the same three Strings; subscribers get an untyped
     * Any.
     */
    fun failPushLog(
        roomUid: String,
        talkLogid: String,
        dellUid: String
    ): Observable<Any> {
        return SimpleDataSource<Any>(
            source = { apiService.failPushLog(roomUid, talkLogid, dellUid).filterHttpCode() }
        ).observeData()
    }


    /**
     * Takes two Strings, talkLogid then dellUid, and keeps the CommonParseModel wrapper through
     * onlyFilterHttpCode.
     */
    fun successJyPushLog(talkLogid: String, dellUid: String): Observable<CommonParseModel<Any>> {
        return SimpleDataSource<CommonParseModel<Any>>(
            source = {
                apiService.successJyPushLog(talkLogid, dellUid)
                    .onlyFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * Same arguments as successJyPushLog but returns Any, so callers cannot read wrapper fields
     * from this reply.
     */
    fun successPushLog(talkLogid: String, dellUid: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = { apiService.successPushLog(talkLogid, dellUid).filterHttpCode() }
        ).observeData()
    }

    /**
     * A String uid, with the IsRechargeModel reply passed through filterHttpCode.
     */
    fun isRecharge(uid: String): Observable<IsRechargeModel> {
        return SimpleDataSource<IsRechargeModel>(
            source = {
                apiService.isRecharge(uid)
                    .filterHttpCode()
            }
        ).observeData()
    }


    /**
     * posi comes before uid here, while getBanner takes uid first. Since uid is an Int and posi a
     * String, a swapped call fails to compile instead of sending reversed values.
     */
    fun switchState(posi: String, uid: Int): Observable<Switch> {
        return SimpleDataSource<Switch>(
            source = { apiService.switchState(posi, uid).filterHttpCode() }
        ).observeData()
    }


    /**
     * getLinkPushUrl, getSmallPlayUrl, getBigPlayUrl and mypushurl all reply with PushUrlModel.
     * The three-argument ones differ only in the third value (cross, suid or muid) and in the
     * endpoint they call.
     */
    fun getLinkPushUrl(
        liverId: String,
        viewerId: String,
        cross: String
    ): Observable<PushUrlModel> {
        return SimpleDataSource<PushUrlModel>(
            source = { apiService.getLinkPushUrl(liverId, viewerId, cross).filterHttpCode() }
        ).observeData()
    }


    /**
     * suid is forwarded as the third argument with no check that it differs from viewerId.
     */
    fun getSmallPlayUrl(
        liverId: String,
        viewerId: String,
        suid: String
    ): Observable<PushUrlModel> {
        return SimpleDataSource<PushUrlModel>(
            source = { apiService.getSmallPlayUrl(liverId, viewerId, suid).filterHttpCode() }
        ).observeData()
    }



    /**
     * Mirrors getSmallPlayUrl with muid in place of suid.
     */
    fun getBigPlayUrl(
        liverId: String,
        viewerId: String,
        muid: String
    ): Observable<PushUrlModel> {
        return SimpleDataSource<PushUrlModel>(
            source = { apiService.getBigPlayUrl(liverId, viewerId, muid).filterHttpCode() }
        ).observeData()
    }

    /**
     * Returns a plain List of FriendPlayUrlBean. The blank line inside the constructor call has no
     * effect.
     */
    fun getJyPlayUrl(liverId: String): Observable<List<FriendPlayUrlBean>> {
        return SimpleDataSource<List<FriendPlayUrlBean>>(

            source = { apiService.getJyPlayUrl(liverId).listFilterHttpCode() }
        ).observeData()
    }

    /**
     * Same shape as getJyPlayUrl but with ActivityPlayUrlBean items and a different endpoint.
     */
    fun getActivityPlayUrl(liverId: String): Observable<List<ActivityPlayUrlBean>> {
        return SimpleDataSource<List<ActivityPlayUrlBean>>(

            source = { apiService.getActivityPlayUrl(liverId).listFilterHttpCode() }
        ).observeData()
    }

    /**
     * isList is a String flag and cpi a String, unlike the Int cpi of the PK list calls. The reply
     * keeps its CommonListResult wrapper.
     */
    fun getRoomMember(
        rid: String,
        cpi: String,
        auid: String,
        isList: String
    ): Observable<CommonListResult<MamberModel>> {
        return SimpleDataSource<CommonListResult<MamberModel>>(
            source = {
                apiService.getRoomMember(rid, cpi, auid, isList)
                    .listOnlyFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * Takes only uid and returns the CommonListResult wrapper around LiveModel items.
     */
    fun getFamilyliver(uid: String): Observable<CommonListResult<LiveModel>> {
        return SimpleDataSource<CommonListResult<LiveModel>>(
            source = {
                apiService.getFamilyliver(uid)
                    .listOnlyFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * Returns the same LiveModel type as getFamilyliver but as a plain List via
     * listFilterHttpCode. v has no default here, unlike in liverEndLive.
     */
    fun getAllLiveRoom(
        posi: String,
        v: String,
        cpi: String,
        uid: String
    ): Observable<List<LiveModel>> {
        return SimpleDataSource<List<LiveModel>>(
            source = {
                apiService.getAllLiveRoom(posi, v, cpi, uid)
                    .listFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * onlyFilterHttpCode keeps the CommonParseModel wrapper around CoinProcessBean, matching
     * getDailyShell.
     */
    fun getDailyCoin(liverId: String): Observable<CommonParseModel<CoinProcessBean>> {
        return SimpleDataSource<CommonParseModel<CoinProcessBean>>(
            source = {
                apiService.getDailyCoin(liverId)
                    .onlyFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * An expression body with no declared return type: the type is inferred from observeData(), so
     * changing SimpleDataSource changes this signature, unlike finishTask, which declares
     * Observable<DailyTask>.
     */
    fun getDailySilverTask(uid: Int) = SimpleDataSource<DailyTask>(
        source = {
            apiService.getDailySilverTask(uid).filterHttpCode()
        }
    ).observeData()

    /**
     * Same wrapper pattern as getDailyCoin, with ShellBean as the payload type.
     */
    fun getDailyShell(liverId: String): Observable<CommonParseModel<ShellBean>> {
        return SimpleDataSource<CommonParseModel<ShellBean>>(
            source = {
                apiService.getDailyShell(liverId)
                    .onlyFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * Returns the same DailyTask type as getDailySilverTask, so the same code can render both
     * replies. flag is forwarded untouched.
     */
    fun finishTask(uid: Int, flag: String): Observable<DailyTask> {
        return SimpleDataSource<DailyTask>(
            source = {
                apiService.finishTask(uid, flag)
                    .filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Shares finishTask's (uid, flag) parameters but returns Any, so subscribers get no DailyTask
     * back.
     */
    fun taskReport(uid: Int, flag: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.taskReport(uid, flag)
                    .filterHttpCode()
            }
        ).observeData()
    }

    /**
     * The only method typed as a String result; filterHttpCode is applied as for beans.
     */
    fun destroyGroup(uid: String): Observable<String> {
        return SimpleDataSource<String>(
            source = {
                apiService.destroyGroup(uid)
                    .filterHttpCode()
            }
        ).observeData()
    }

    /**
     * No filter is applied, so whatever getSanguoRecord returns goes straight into
     * SimpleDataSource. getSanguoResult, getSanguoReword and betSanguoMoney share this shape.
     */
    fun getSanguoRecord(): Observable<RecordBean> {
        return SimpleDataSource<RecordBean>(
            source = {
                apiService.getSanguoRecord()
            }
        ).observeData()
    }


    fun getSanguoResult(uid: String): Observable<ResultBean> {
        return SimpleDataSource<ResultBean>(
            source = {
                apiService.getSanguoResult(uid)
            }
        ).observeData()
    }

    fun getSanguoReword(uid: String): Observable<RewordBean> {
        return SimpleDataSource<RewordBean>(
            source = {
                apiService.getSanguoReword(uid)
            }
        ).observeData()
    }

    /**
     * Unlike the other Sanguo calls, this one runs through listOnlyFilterHttpCode and returns the
     * CommonListResult wrapper of Strings.
     */
    fun getSanguoTime(): Observable<CommonListResult<String>> {
        return SimpleDataSource<CommonListResult<String>>(
            source = {
                apiService.getSanguoTime().listOnlyFilterHttpCode()
            }
        ).observeData()
    }


    /**
     * All four values, amount and ischipin included, are Strings forwarded unfiltered, so any
     * amount formatting happens before the call.
     */
    fun betSanguoMoney(
        uid: String,
        camp: String,
        amount: String,
        ischipin: String
    ): Observable<BetBean> {
        return SimpleDataSource<BetBean>(
            source = {
                apiService.betSanguoMoney(uid, camp, amount, ischipin)
            }
        ).observeData()
    }

    /**
     * Uses onlyFilterHttpCode and a CommonParseModel wrapper, unlike the unfiltered Sanguo calls
     * above.
     */
    fun startSanguoGame(uid: String): Observable<CommonParseModel<SanguoBean>> {
        return SimpleDataSource<CommonParseModel<SanguoBean>>(
            source = {
                apiService.startSanguoGame(uid).onlyFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * auid is an Int, while most other methods take it as a String.
     */
    fun getRoomChristmas(auid: Int): Observable<ChristmasBean> {
        return SimpleDataSource<ChristmasBean>(
            source = {
                apiService.getRoomChristmas(auid).filterHttpCode()
            }
        ).observeData()
    }


    /**
     * num is a String, so callers convert counts before calling; nothing here checks that it is
     * positive.
     */
    fun coinBuySeed(uid: String, num: String, shopId: String): Observable<BuyFlowerBean> {
        return SimpleDataSource<BuyFlowerBean>(
            source = {
                apiService.coinBuySeed(uid, num, shopId).filterHttpCode()
            }
        ).observeData()
    }


    /**
     * Two String ids in order uid, invitedUid, with the InviteModel reply passed through
     * filterHttpCode.
     */
    fun inviteOrganize(uid: String, invitedUid: String): Observable<InviteModel> {
        return SimpleDataSource<InviteModel>(
            source = {
                apiService.inviteOrganize(uid, invitedUid).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * The parameter is spelled liverID with a capital D, as in getmixlminfo, elsewhere liverId; it
     * is forwarded as is.
     */
    fun getGuardState(liverID: String): Observable<GuardWeek> {
        return SimpleDataSource<GuardWeek>(
            source = {
                apiService.getGuardState(liverID).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Same signature as actPhoneMsg but calls a separate endpoint.
     */
    fun actPhoneMsgFriend(auid: String, type: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.actPhoneMsgFriend(auid, type).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Takes (roomUid, dellUid) like applyJyRoom and keeps the CommonParseModel wrapper around
     * RenewalBean.
     */
    fun renewal(
        roomUid: String,
        dellUid: String
    ): Observable<CommonParseModel<RenewalBean>> {
        return SimpleDataSource<CommonParseModel<RenewalBean>>(
            source = {
                apiService.renewal(roomUid, dellUid).onlyFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * One String uid, with the RoomState reply kept inside its CommonParseModel wrapper.
     */
    fun refreshState(
        uid: String
    ): Observable<CommonParseModel<RoomState>> {
        return SimpleDataSource<CommonParseModel<RoomState>>(
            source = {
                apiService.refreshState(uid).onlyFilterHttpCode()
            }
        ).observeData()
    }


    /**
     * Both ids are Ints, unlike liverEndLive's Int uid plus String counters.
     */
    fun agentEndlive(uid: Int, auid: Int): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.agentEndlive(uid, auid).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Three Strings in the order userId, liverId, roomId; a reordered call still compiles.
     */
    fun enterexception(userId: String, liverId: String, roomId: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.enterexception(userId, liverId, roomId).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Takes no arguments and returns a plain List of TransBean.
     */
    fun chooseTransfer(): Observable<List<TransBean>> {
        return SimpleDataSource<List<TransBean>>(
            source = {
                apiService.chooseTransfer().listFilterHttpCode()
            }
        ).observeData()
    }


    /**
     * One String uid with an Any result, so a caller that needs details must request them
     * separately.
     */
    fun transfer(uid: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.transfer(uid).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * uid is an Int, with an Any result passed through filterHttpCode.
     */
    fun zscallback(uid: Int): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.zscallback(uid).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * One String auid, with the PKStreamBean reply passed through filterHttpCode.
     */
    fun getPKsteamurl(auid: String): Observable<PKStreamBean> {
        return SimpleDataSource<PKStreamBean>(
            source = {
                apiService.getPKsteamurl(auid).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * The reply is a List of Any via listFilterHttpCode. pkType is an Int while command and both
     * uids are Strings, in the order command, selfUid, peerUid, pkType.
     */
    fun mixpkstream(
        command: String,
        selfUid: String,
        peerUid: String,
        pkType: Int
    ): Observable<List<Any>> {
        return SimpleDataSource<List<Any>>(
            source = {
                apiService.mixpkstream(command, selfUid, peerUid, pkType).listFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * Order is uid then auid, both Strings, matching getRoomInfo.
     */
    fun getPKProgress(uid: String, auid: String): Observable<PkProcessNewBean> {
        return SimpleDataSource<PkProcessNewBean>(
            source = {
                apiService.getPKProgress(uid, auid).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Takes userId before liverId, the same order as linkMixStart.
     */
    fun userlmlaunch(userId: String, liverId: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.userlmlaunch(userId, liverId).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Order is userId then liverId, while linkMixCancel takes liverId first, so pairing a start
     * with a cancel needs the arguments swapped.
     */
    fun linkMixStart(userId: String, liverId: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.linkMixStart(userId, liverId).filterHttpCode()
            }
        ).observeData()
    }


    /**
     * Returns a plain List of LinkMicInfoBean. The parameter is liverID, spelled as in
     * getGuardState.
     */
    fun getmixlminfo(liverID: String): Observable<List<LinkMicInfoBean>> {
        return SimpleDataSource<List<LinkMicInfoBean>>(
            source = {
                apiService.getmixlminfo(liverID).listFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * liverId comes first here, the reverse of linkMixStart. Both are Strings, so a copied
     * argument order compiles and sends swapped ids.
     */
    fun linkMixCancel(liverId: String, userId: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.linkMixCancel(liverId, userId).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * One String uid, with the LunboBean reply passed through filterHttpCode.
     */
    fun lunboConfig(uid: String): Observable<LunboBean> {
        return SimpleDataSource<LunboBean>(
            source = {
                apiService.lunboConfig(uid).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * All three parameters are Ints, and the CommonParseModel of Any is kept whole through
     * onlyFilterHttpCode.
     */
    fun isPrivateMsgAndLinkMac(
        uid: Int,
        ouid: Int,
        posi: Int
    ): Observable<CommonParseModel<Any>> {
        return SimpleDataSource<CommonParseModel<Any>>(
            source = {
                apiService.isPrivateMsgAndLinkMac(uid, ouid, posi).onlyFilterHttpCode()
            }
        ).observeData()
    }


    /**
     * Only uid is sent, unlike isSendWhisperToHost, which also sends auid and returns a List.
     */
    fun isSendWhisper(uid: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.isSendWhisper(uid).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Takes no arguments, so each call sends the same request from this layer.
     */
    fun isOpenGeneral(): Observable<OpenGeneralBean> {
        return SimpleDataSource<OpenGeneralBean>(
            source = {
                apiService.isOpenGeneral().filterHttpCode()
            }
        ).observeData()
    }


    /**
     * uid is an Int while isSend is a String flag; nothing here converts it.
     */
    fun whisperStatistics(uid: Int, isSend: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.whisperStatistics(uid, isSend).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * changePhone and changeMicroPhone share the parameters (auid, uid, type) but call different
     * endpoints.
     */
    fun changePhone(auid: String, uid: String, type: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.changePhone(auid, uid, type).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Two Strings, auid and type. changePhoneStatus takes the same pair for a different endpoint.
     */
    fun changeCameraStatus(auid: String, type: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.changeCameraStatus(auid, type).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Same parameter order as changePhone: auid, uid, type.
     */
    fun changeMicroPhone(auid: String, uid: String, type: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.changeMicroPhone(auid, uid, type).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Uses targetUid instead of uid as the second argument, still forwarded positionally.
     */
    fun changeCameraActive(auid: String, targetUid: String, type: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.changeCameraActive(auid, targetUid, type).filterHttpCode()
            }
        ).observeData()
    }


    /**
     * Shares changeCameraStatus's (auid, type) shape but calls its own endpoint.
     */
    fun changePhoneStatus(auid: String, type: String): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.changePhoneStatus(auid, type).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Returns a SelfCameraBean, so the model type does not follow the method name.
     */
    fun getAdminStatus(uid: String): Observable<SelfCameraBean> {
        return SimpleDataSource<SelfCameraBean>(
            source = {
                apiService.getAdminStatus(uid).filterHttpCode()
            }
        ).observeData()
    }
    /**
     * posi is the only argument and ShareBean the reply. The extra space before the name does not
     * matter in Kotlin.
     */
    fun  wxShareTitle(posi: String): Observable<ShareBean> {
        return SimpleDataSource<ShareBean>(
            source = {
                apiService.wxShareTitle(posi).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * One String uid, with the MyCapitalModel reply passed through filterHttpCode.
     */
    fun mycapital(uid: String): Observable<MyCapitalModel> {
        return SimpleDataSource<MyCapitalModel>(
            source = {
                apiService.mycapital(uid).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Same shape as mycapital but replies with CoinBean.
     */
    fun mycoinremain(uid: String): Observable<CoinBean> {
        return SimpleDataSource<CoinBean>(
            source = {
                apiService.mycoinremain(uid).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Takes only uid yet returns the same PushUrlModel type as the three play-URL methods.
     */
    fun mypushurl(uid: String): Observable<PushUrlModel> {
        return SimpleDataSource<PushUrlModel>(
            source = {
                apiService.mypushurl(uid).filterHttpCode()
            }
        ).observeData()
    }
}
