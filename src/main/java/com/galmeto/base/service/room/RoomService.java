/*
 * Declares the room-related HTTP endpoints as a Retrofit interface: each method maps to one server
 * path, and Retrofit builds the request from its annotations. GET methods put their @Query
 * arguments in the URL, and POST methods send their @Field arguments as a form-encoded body. Every
 * method returns an RxJava Observable, so no request is sent until a caller subscribes, and each
 * subscription issues its own request. The interface holds no state, so any order between calls is
 * set by the server and the callers. Every method carries RenovaceThread with ThreadStrategy.MAIN,
 * while the AutoApi options vary per method.
 */
package com.galmeto.base.service.room;

import com.quararen.renovace2.thread.RenovaceThread;
import com.quararen.renovace2.thread.ThreadStrategy;
import com.galmeto.annotation.AutoApi;
import com.galmeto.base.bean.ActivityPlayUrlBean;
import com.galmeto.base.bean.AllTaskBean;
import com.galmeto.base.bean.BannerModel;
import com.galmeto.base.bean.BetBean;
import com.galmeto.base.bean.BuyFlowerBean;
import com.galmeto.base.bean.ChristmasBean;
import com.galmeto.base.bean.CoinBean;
import com.galmeto.base.bean.CoinProcessBean;
import com.galmeto.base.bean.DailyTask;
import com.galmeto.base.bean.EndLiveModel;
import com.galmeto.base.bean.FirstLiveBean;
import com.galmeto.base.bean.FlowerFieldListBean;
import com.galmeto.base.bean.FlowerFieldNoticeBean;
import com.galmeto.base.bean.FlowerShopBean;
import com.galmeto.base.bean.FriendPlayUrlBean;
import com.galmeto.base.bean.GainFlowerBean;
import com.galmeto.base.bean.GiftAnimationModel;
import com.galmeto.base.bean.GiftTypeBean;
import com.galmeto.base.bean.GuardWeek;
import com.galmeto.base.bean.HotrankModel;
import com.galmeto.base.bean.InviteModel;
import com.galmeto.base.bean.IsRechargeModel;
import com.galmeto.base.bean.LimitGameLvModel;
import com.galmeto.base.bean.LinkMicInfoBean;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.bean.LunboBean;
import com.galmeto.base.bean.MamberModel;
import com.galmeto.base.bean.MyCapitalModel;
import com.galmeto.base.bean.MysteriousAndFreeGiftModel;
import com.galmeto.base.bean.OpenGeneralBean;
import com.galmeto.base.bean.PKLiveAnchorBean;
import com.galmeto.base.bean.PKStateBean;
import com.galmeto.base.bean.PKStreamBean;
import com.galmeto.base.bean.PKValueBean;
import com.galmeto.base.bean.PkProcessNewBean;
import com.galmeto.base.bean.PlantBean;
import com.galmeto.base.bean.PushUrlModel;
import com.galmeto.base.bean.RecordBean;
import com.galmeto.base.bean.RenewalBean;
import com.galmeto.base.bean.ResultBean;
import com.galmeto.base.bean.RewordBean;
import com.galmeto.base.bean.RoomInfoBean;
import com.galmeto.base.bean.RoomState;
import com.galmeto.base.bean.SanguoBean;
import com.galmeto.base.bean.SeedLisetBean;
import com.galmeto.base.bean.SelfCameraBean;
import com.galmeto.base.bean.SendTop;
import com.galmeto.base.bean.ShareBean;
import com.galmeto.base.bean.ShareModel;
import com.galmeto.base.bean.ShellBean;
import com.galmeto.base.bean.StartLiveModel;
import com.galmeto.base.bean.Switch;
import com.galmeto.base.bean.TransBean;
import com.galmeto.base.bean.UsepropConfigModel;
import com.galmeto.base.bean.common.CommonListResult;
import com.galmeto.base.bean.common.CommonParseModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit resolves a path that starts with a slash from the host root and any other path under
 * the base URL's path. Both styles appear here, as in live/groupmanage and /live/groupmanage, so
 * adding or removing a leading slash changes the URL whenever the base URL has a path segment.
 */
public interface RoomService {

    /**
     * A GET whose four arguments all become query parameters. The long counters are written in
     * decimal, so a watchCount of 1200 goes out as watchCount=1200. A null timeSpan is left out of
     * the URL, while the int and long values are always present.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @GET("live/heartbeat")
    Observable<CommonParseModel<Object>> heartbeat(@Query("uid") int uid, @Query("watchCount") long watchCount, @Query
            ("admireCount") long admireCount, @Query("timeSpan") String timeSpan);


    /**
     * Posts auid and type to the qiyu510 path. actPhoneMsgFriend sends the same two fields to the
     * qiyu530 path, so only the version segment selects the server handler.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("v5/qiyu510/actPhoneMsg")
    Observable<CommonParseModel<Object>> actPhoneMsg(@Field("auid") String auid, @Field("type") String type);

    /**
     * Same fields as actPhoneMsg under qiyu530. A null auid or type is omitted from the form body
     * rather than sent as an empty value.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("v5/qiyu530/actPhoneMsg")
    Observable<CommonParseModel<Object>> actPhoneMsgFriend(@Field("auid") String auid, @Field("type") String type);

    /**
     * Sends only auid and expects a list of ActivityPlayUrlBean. getJyPlayUrl below sends the same
     * field to a qiyu530 path and parses the reply into FriendPlayUrlBean instead.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("v5/qiyu510/getActivityPlayUrl")
    Observable<CommonListResult<ActivityPlayUrlBean>> getActivityPlayUrl(@Field("auid") String auid);

    /**
     * The qiyu530 counterpart of getActivityPlayUrl, with the same single auid field but a
     * different element type in the list.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("v5/qiyu530/getJyPlayUrl")
    Observable<CommonListResult<FriendPlayUrlBean>> getJyPlayUrl(@Field("auid") String auid);

    /**
     * The uid is an int while posi and auth are strings, and all three go in the query string of
     * the GET.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @GET("q100/lunbo")
    Observable<CommonListResult<BannerModel>> getBanner(@Query("uid") int uid, @Query("posi") String
            posi, @Query("auth") String auth);

    /**
     * Takes no arguments, so this method adds no query parameters, and each list element is parsed
     * as a bare string.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @GET("live/getKeySpeech")
    Observable<CommonListResult<String>> getKeySpeech();


    /**
     * The leading slash makes this path resolve from the host root. uid is a String here, while
     * heartbeat and several others take an int, so callers convert it before passing it.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/live/livelist")
    Observable<CommonListResult<LiveModel>> getAllLiveRoom(@Field("posi") String posi, @Field("v") String v, @Field("cpi") String cpi, @Field("uid") String uid);

    /**
     * Sets filterCommonParseModel to false on AutoApi. The option is per method, so changing it
     * here affects only this endpoint.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    @POST("live/familyliver")
    Observable<CommonListResult<LiveModel>> getFamilyliver(@Field("uid") String uid);

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    @POST("live/roommember")
    Observable<CommonListResult<MamberModel>> getRoomMember(@Field("rid") String rid, @Field("cpi") String cpi,@Field("uid") String uid, @Field("is_list") String is_list);

    /**
     * Sends the same six fields as getGroupManage. That method posts to /live/groupmanage, while
     * this one uses the relative path live/groupmanage, expects a list result and sets
     * filterCommonParseModel to false.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    @POST("live/groupmanage")
    Observable<CommonListResult<Object>> isInBlackList(@Field("uid") String uid, @Field("adminUid") String adminUid, @Field("command") String command, @Field("type") String type, @Field("dellUid") String dellUid, @Field("cpi") String cpi);
    /**
     * Posts a single uid and expects one HotrankModel, not a list.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    @POST("q102/newhotrank")
    Observable<CommonParseModel<HotrankModel>> getHotRank(@Field("uid") String uid);

    /**
     * POST appears before FormUrlEncoded here. Retrofit ignores annotation order, so this declares
     * the same kind of form POST as the methods that list them the other way round.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("v4/qiyu/isFirstLive")
    @FormUrlEncoded
    Observable<CommonParseModel<FirstLiveBean>> isFirstLive(@Field("uid") int uid);
    /**
     * A GET with no arguments that returns a single OpenGeneralBean.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @GET("v4/qiyu/isOpenGeneral")
    Observable<CommonParseModel<OpenGeneralBean>> isOpenGeneral();


    /**
     * The Java name differs from the isPrivateMsgAndSmPush path it posts to. uid, ouid and posi
     * are all ints, so each is always present in the body.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    @POST("v4/qiyu/isPrivateMsgAndSmPush")
    Observable<CommonParseModel<Object>> isPrivateMsgAndLinkMac(@Field("uid") int uid, @Field("ouid") int ouid, @Field("posi") int posi);

    /**
     * Posts only uid to the q103 path. isSendWhisperToHost below uses a different versioned path,
     * adds auid and expects a list of strings.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q103/isSendWhisper")
    Observable<CommonParseModel<Object>> isSendWhisper(@Field("uid") String uid);

    /**
     * Needs both uid and auid. A null auid would be dropped from the form body, so the server
     * would see uid alone.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("v4/qiyu430/isSendWhisper")
    Observable<CommonListResult<String>> isSendWhisperToHost(@Field("uid") String uid, @Field("auid") String auid);

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(defaultValues = {"\"0\"", "\"v1\""}, keys = {"admireCount", "v"})
    @FormUrlEncoded
    @POST("live/endlive")
    Observable<CommonParseModel<EndLiveModel>> liverEndLive(@Field("uid") int auid, @Field("watchCount") String watchCount, @Field("timeSpan") String timeSpan, @Field("admireCount") String admireCount, @Field("v") String v);

    /**
     * Sends eleven string fields. longitude and latitude are strings, so the caller chooses their
     * text format. Any null argument is omitted from the body.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/live/startlive")
    Observable<CommonParseModel<StartLiveModel>> startlive(@Field("uid") String uid, @Field("username") String username, @Field("avatar") String avatar, @Field("secret") String secret, @Field("title") String title, @Field("cover") String cover, @Field("chatRoomId") String chatRoomId, @Field("avRoomId") String avRoomId, @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("address") String address);

    /**
     * Takes posi as a String and uid as an int, which is the reverse of the usual order in this
     * interface, so positional callers must follow this signature.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q100/switchs")
    Observable<CommonParseModel<Switch>> switchState(@Field("posi") String posi, @Field("uid") int uid);

    /**
     * Takes the same uid and ruid pair as sendPKRequest and returns an untyped Object payload.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/live/cancelPKRequest")
    Observable<CommonParseModel<Object>> cancelPKRequest(@Field("uid") String uid, @Field("ruid") String ruid);

    /**
     * Posts a single int uid, so the field is always sent.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q101/zscallback")
    Observable<CommonParseModel<Object>> zscallback(@Field("uid") int uid);


    /**
     * Returns one CoinBean for the uid given as a String.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q101/mycoinremain")
    Observable<CommonParseModel<CoinBean>> mycoinremain(@Field("uid") String uid);


    /**
     * Sends uid and sharer as separate fields and parses the reply into ShareModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q101/sharecallback")
        //分享回调
    Observable<CommonParseModel<ShareModel>> sharecallback(@Field("uid") String uid, @Field("sharer") String sharer);

    /**
     * The method name differs from the guardweek path, and the reply is parsed into GuardWeek.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q103/guardweek")
    Observable<CommonParseModel<GuardWeek>> getGuardState(@Field("uid") String uid);


    /**
     * Posts an int uid and parses the reply into GiftTypeBean.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q100/grabPattern")
    Observable<CommonParseModel<GiftTypeBean>> grabPattern(@Field("uid") int uid);


    /**
     * Sets filterCommonParseModel to false and expects a list of untyped Object elements for the
     * uid and type it posts.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    @POST("v4/qiyu490/setHanadaAdStatistic")
    Observable<CommonListResult<Object>> hanadaAdStatistic(@Field("uid") String uid, @Field("type") String type);

    /**
     * A GET with no arguments that returns a list of TransBean.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @GET("q100/chooseTransfer")
    Observable<CommonListResult<TransBean>> chooseTransfer();

    /**
     * Posts only uid to q102/transfer and returns an untyped payload.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q102/transfer")
    Observable<CommonParseModel<Object>> transfer(@Field("uid") String uid);

    /**
     * Sends uid and flag to finishtasklog. finishTask uses the same two field names on a different
     * path and returns DailyTask instead of Object.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    @POST("q102/finishtasklog")
    Observable<CommonParseModel<Object>> taskReport(@Field("uid") int uid, @Field("flag") String flag);

    /**
     * Returns a UsepropConfigModel, the same reply type as sendAndBuyDanmu, for an int uid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("q100/allprice")
    @FormUrlEncoded
    Observable<CommonParseModel<UsepropConfigModel>> getallprice(@Field("uid") int uid);

    /**
     * One of the form fields is literally named field, next to uid, auid and contents. The leading
     * slash is absent, so the path resolves under the base URL.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("q100/useprop")
    @FormUrlEncoded
    Observable<CommonParseModel<UsepropConfigModel>> sendAndBuyDanmu(@Field("uid") String uid, @Field("auid") String auid, @Field("field") String field, @Field("contents") String contents);


    /**
     * Posts eight fields. The count num and sp are strings, so the caller formats them. The int
     * orderNum is sent as order_num, and the reply is parsed into the nested
     * GiftAnimationModel.DataBean type.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @POST("q100/buygrab")
    @FormUrlEncoded
    Observable<CommonParseModel<GiftAnimationModel.DataBean>> sendAndBuyGift(@Field("uid") int uid, @Field("auid") String auid, @Field("grabid") String grabid, @Field("num") String num, @Field("sp") String sp, @Field("order_num") int orderNum, @Field("send_auids") String send_auids, @Field("room_uid") String room_uid);


    /**
     * Drops num and sp from the buygrab field set and keeps uid, auid, grabid, order_num,
     * send_auids and room_uid. The leading slash resolves it from the host root.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @POST("/q100/smbuygrab")
    @FormUrlEncoded
    Observable<CommonParseModel<MysteriousAndFreeGiftModel>> sendMysteriousGift(@Field("uid") int uid, @Field("auid") String auid, @Field("grabid") String grabid, @Field("order_num") int orderNum, @Field("send_auids") String send_auids, @Field("room_uid") String room_uid);


    /**
     * Needs only uid, auid and order_num. The reply type is MysteriousAndFreeGiftModel, the same
     * as sendMysteriousGift.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @POST("/v4/qiyu430/buyPeopleGrab")
    @FormUrlEncoded
    Observable<CommonParseModel<MysteriousAndFreeGiftModel>> sendFreeGift(@Field("uid") int uid, @Field("auid") String auid, @Field("order_num") int orderNum);


    /**
     * Posts uid and parses the reply into MyCapitalModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("q100/mycapital")
    @FormUrlEncoded
    Observable<CommonParseModel<MyCapitalModel>> mycapital(@Field("uid") String uid);


    /**
     * Sets filterCommonParseModel to false and expects a list of SendTop for the uid and type it
     * posts.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @POST("v4/qiyu490/giveGiftList")
    @FormUrlEncoded
    Observable<CommonListResult<SendTop>> giveGiftList(@Field("uid") String uid, @Field("type") String type);


    /**
     * Sends num and shop_id as strings. shop_id is the same field name used by hanadaUnlock,
     * hanadaPlant and hanadaGain.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/v4/qiyu490/coinBuySeed")
    @FormUrlEncoded
    Observable<CommonParseModel<BuyFlowerBean>> coinBuySeed(@Field("uid") String uid, @Field("num") String num, @Field("shop_id") String shop_id);


    /**
     * The invited user goes in invited_uid and the acting user in uid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q103/inviteOrganize")
    @FormUrlEncoded
    @AutoApi
    Observable<CommonParseModel<InviteModel>> inviteOrganize(@Field("uid") String uid, @Field("invited_uid") String invited_uid);


    /**
     * Posts uid and ouid with an untyped reply.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/v4/qiyu/userlmlaunch")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> userlmlaunch(@Field("uid") String uid, @Field("ouid") String ouid);

    /**
     * The only field is posi, which the server uses to choose the ShareBean it returns.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("v4/qiyu/wxShareTitle")
    @FormUrlEncoded
    Observable<CommonParseModel<ShareBean>> wxShareTitle(@Field("posi") String posi);


    /**
     * Unlike most methods here, the reply payload is typed as a String rather than Object.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("live/destroyGroup")
    @FormUrlEncoded
    Observable<CommonParseModel<String>> destroyGroup(@Field("uid") String uid);


    /**
     * 播放页私信用
     *
     * @param send_uid
     * @param session_uid
     * @return
     */

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("q103/whisperStatistics")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> whisperStatistics(@Field("uid") int send_uid, @Field("is_send") String session_uid);


    /**
     * Posts muid, suid and user to /slive/rtmpaccurl and returns a PushUrlModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/slive/rtmpaccurl")
    @FormUrlEncoded
    Observable<CommonParseModel<PushUrlModel>> getSmallPlayUrl(@Field("muid") String muid, @Field("suid") String suid, @Field("user") String user);

    /**
     * Sends the same path and the same three fields as getSmallPlayUrl, so the two requests are
     * identical and differ only at the call site.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/slive/rtmpaccurl")
    @FormUrlEncoded
    Observable<CommonParseModel<PushUrlModel>> getBigPlayUrl(@Field("muid") String muid, @Field("suid") String suid, @Field("user") String user);

    /**
     * 【/slive/getLinkPushUrl】 连麦观众的推流地址
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/slive/getLinkPushUrl")
    @FormUrlEncoded
    Observable<CommonParseModel<PushUrlModel>> getLinkPushUrl(@Field("liverId") String liverId, @Field("viewerId") String viewerId, @Field("cross") String cross);

    /**
     * 【/slive/mypushurl】 自己的推流地址
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/slive/mypushurl")
    @FormUrlEncoded
    Observable<CommonParseModel<PushUrlModel>> mypushurl(@Field("uid") String uid);


    /**
     * Takes muid before suid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/slive/mixlmstreamv2Cancel")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> linkMixCancel(@Field("muid") String muid, @Field("suid") String suid);


    /**
     * Takes suid before muid, the reverse of linkMixCancel, so positional callers must follow each
     * signature separately.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/slive/mixlmstreamv2Start")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> linkMixStart(@Field("suid") String suid, @Field("muid") String muid);

    /**
     * Expects a list of LinkMicInfoBean for one uid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("live/getmixlminfo")
    @FormUrlEncoded
    Observable<CommonListResult<LinkMicInfoBean>> getmixlminfo(@Field("uid") String uid);

    /**
     * Both ids are ints, so both fields are always sent.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/slive/agentEndlive")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> agentEndlive(@Field("uid") int uid, @Field("auid") int auid);


    /**
     * Sends auid and uid to qiyu510 and returns an untyped reply.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("v5/qiyu510/quitTalk")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> quitTalk(@Field("auid") String auid, @Field("uid") String uid);

    /**
     * Field names are case-sensitive: this endpoint takes timespan in lower case, while heartbeat
     * and liverEndLive send timeSpan.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/live/setnospeaking")
    Observable<CommonParseModel<Object>> setnospeaking(@Field("uid") String uid, @Field("delluid") String delluid, @Field("crid") String crid, @Field("type") String type, @Field("timespan") String timespan);

    /**
     * Posts auid, uid and type to qiyu510. changeMicroPhone sends the same three fields to a
     * qiyu530 path.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("v5/qiyu510/changePhone")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> changePhone(@Field("auid") String auid, @Field("uid") String uid, @Field("type") String type);

    /**
     * Posts auid and type to qiyu530/changeCameraStatus. changeCameraActive targets the qiyu510
     * path of the same name and adds target_uid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("v5/qiyu530/changeCameraStatus")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> changeCameraStatus(@Field("auid") String auid, @Field("type") String type);

    /**
     * The Java name differs from the changeCameraStatus path it posts to. target_uid names the
     * user affected by the change.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("v5/qiyu510/changeCameraStatus")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> changeCameraActive(@Field("auid") String auid, @Field("target_uid") String target_uid, @Field("type") String type);

    /**
     * index is passed as a String, so the caller converts any numeric position to text before
     * calling.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("v5/qiyu510/changeTalkList")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> changeTalkList(@Field("auid") String auid, @Field("index") String index, @Field("handle_uid") String handle_uid);

    /**
     * Posts only auid and type.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("v5/qiyu510/changePhoneStatus")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> changePhoneStatus(@Field("auid") String auid, @Field("type") String type);

    /**
     * The qiyu530 endpoint with the same auid, uid and type fields as changePhone.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("v5/qiyu530/changeMicroPhone")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> changeMicroPhone(@Field("auid") String auid, @Field("uid") String uid, @Field("type") String type);

    /**
     * Takes delluid before uid, unlike setnospeaking, which takes them the other way round.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/q101/setnologin")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> setnologin(@Field("delluid") String delluid, @Field("uid") String uid);

    /**
     * A GET with uid as a query parameter; a null uid leaves the query string empty.
     */
    @AutoApi
    @GET("q100/announce")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    Observable<CommonListResult<String>> getAnnounce(@Query("uid") String uid);

    /**
     * Returns one CommonParseModel, whereas isInBlackList posts the same six fields and expects a
     * list.
     */
    @AutoApi
    @POST("/live/groupmanage")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> getGroupManage(@Field("uid") String uid, @Field("adminUid") String adminUid, @Field("command") String command, @Field("type") String type, @Field("dellUid") String dellUid, @Field("cpi") String cpi);

    /**
     * order_num is an int, so it is always sent, even when it is 0.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/live/outroom")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> getOutroom(@Field("uid") String uid, @Field("rid") String rid, @Field("order_num") int order_num);

    /**
     * 直播间pk用户列表
     *
     * @return
     */
    @AutoApi(filterCommonParseModel = false)
    @POST("/live/canPKLiveAnchorList")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    Observable<CommonListResult<PKLiveAnchorBean>> canPKLiveAnchorList(@Field("uid") int uid, @Field("type") int type, @Field("cpi") int cpi);


    /**
     * 直播间pk用户列表
     *
     * @return
     */
    @AutoApi(filterCommonParseModel = false)
    @POST("/live/canPKLiveAnchorList")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    Observable<CommonListResult<PKLiveAnchorBean>> searchPKLiveAnchorList(@Field("uid") int uid, @Field("search_uid") String search_uid, @Field("type") int type, @Field("cpi") int cpi);


    /**
     * Returns a single PKLiveAnchorBean, while canPKLiveAnchorList returns a list.
     */
    @AutoApi
    @POST("/v4/qiyu423/randCanPKLiveAnchor")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    Observable<CommonParseModel<PKLiveAnchorBean>> randCanPKLiveAnchor(@Field("uid") String uid);

    /**
     * Each element of the reply list is parsed as a plain string.
     */
    @AutoApi
    @POST("live/randThreeAnchor")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    Observable<CommonListResult<String>> randThreeAnchor(@Field("uid") String uid);


    /**
     * 发起pk
     *
     * @param uid
     * @param ruid
     * @return
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/live/sendPKRequest")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> sendPKRequest(@Field("uid") String uid, @Field("ruid") String ruid);


    /**
     * 接受或拒绝pk
     *
     * @param uid       个人uid
     * @param ruid      对方uid
     * @param status
     * @param noreceive
     * @return
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/live/receivePKRequest")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> receivePKRequest(@Field("uid") String uid, @Field("ruid") String ruid, @Field("status") int status, @Field("today_noreceive") int noreceive);


    /**
     * 更新pk值
     *
     * @param uid
     * @param auid
     * @return
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/pk/getPKProgress")
    @FormUrlEncoded
    Observable<CommonParseModel<PkProcessNewBean>> getPKProgress(@Field("uid") String uid, @Field("auid") String auid);


    /**
     * 结束pk
     *
     * @param uid
     * @param auid
     * @return
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/live/endPKRequest")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> endPKRequest(@Field("auid") String uid, @Field("is_abnormal") String auid, @Field("get_suid") String getSuid);


    /**
     * 获取当前主播状态
     *
     * @param auid
     * @return
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/pk/getPKStatus")
    @FormUrlEncoded
    Observable<CommonParseModel<PKStateBean>> getPKStatus(@Field("auid") String auid, @Field("stage") int stage);


    /**
     * Posts only auid and parses the reply into PKValueBean.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/live/getPKBuyGrabTopUid")
    @FormUrlEncoded
    Observable<CommonParseModel<PKValueBean>> getPKBuyGrabTopUid(@Field("auid") String auid);


    /**
     * 异常退出房间
     *
     * @param uid
     * @param auid
     * @param rid
     * @return
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/live/enterexception")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> enterexception(@Field("uid") String uid, @Field("auid") String auid, @Field("rid") String rid);

    /**
     * 获取pk直播间流
     *
     * @param auid
     * @return
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/pk/getPKsteamurl")
    @FormUrlEncoded
    Observable<CommonParseModel<PKStreamBean>> getPKsteamurl(@Field("auid") String auid);

    /**
     * left and right are strings and pk_type is an int, so pkType is always sent, while a null
     * left or right is dropped.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/slive/mixpkstream")
    @FormUrlEncoded
    Observable<CommonListResult<Object>> mixpkstream(@Field("command") String command, @Field("left") String left, @Field("right") String right, @Field("pk_type") int pkType);


    /**
     * Returns RecordBean directly instead of a CommonParseModel wrapper and sets
     * filterCommonParseModel to false, so the whole response body is parsed into that type.
     */
    @AutoApi(filterCommonParseModel = false)
    @GET("q102/newsglog")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    Observable<RecordBean> getSanguoRecord();

    /**
     * Also returns a bare bean, RewordBean, rather than a CommonParseModel wrapper.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("q102/newsgshowgain")
    @FormUrlEncoded
    Observable<RewordBean> getSanguoReword(@Field("uid") String uid);

    /**
     * The path is milliseconds, with no version prefix, and the reply is a list of strings. The
     * method takes no arguments.
     */
    @AutoApi(filterCommonParseModel = false)
    @GET("milliseconds")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    Observable<CommonListResult<String>> getSanguoTime();


    /**
     * Returns a bare ResultBean for the posted uid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("q102/newsgdisplay")
    @FormUrlEncoded
    Observable<ResultBean> getSanguoResult(@Field("uid") String uid);

    /**
     * Unlike the other methods on newsg paths, this one wraps its reply in CommonParseModel with a
     * SanguoBean payload.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @POST("q102/newsgstart")
    @FormUrlEncoded
    Observable<CommonParseModel<SanguoBean>> startSanguoGame(@Field("uid") String uid);

    /**
     * The leading slash resolves from the host root. It posts uid and auid and returns one
     * RoomInfoBean.
     */
    @AutoApi
    @POST("/live/getRoomInfo")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    Observable<CommonParseModel<RoomInfoBean>> getRoomInfo(@Field("uid") String uid, @Field("auid") String auid);


    /**
     * 任务
     *
     * @param uid
     * @param type
     * @return
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/v4/qiyu490/finishroomtask")
    @FormUrlEncoded
    Observable<CommonParseModel<DailyTask>> finishTask(@Field("uid") int uid, @Field("flag") String type);


    /**
     * Sets filterCommonParseModel to false and parses the reply into CoinProcessBean.
     */
    @AutoApi(filterCommonParseModel = false)
    @POST("v4/qiyu480/getDailyAnchorCoin")
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    Observable<CommonParseModel<CoinProcessBean>> getDailyCoin(@Field("uid") String uid);


    /**
     * 直播日常领取贝壳
     *
     * @param uid
     * @return
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @POST("v4/qiyu443/getDailyShell")
    @FormUrlEncoded
    Observable<CommonParseModel<ShellBean>> getDailyShell(@Field("uid") String uid);


    /**
     * 新日常领取任务接口
     *
     * @param uid
     * @return
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/v4/qiyu490/roomtask")
    @FormUrlEncoded
    Observable<CommonParseModel<DailyTask>> getDailySilverTask(@Field("uid") int uid);


    /**
     * The reply is parsed into SelfCameraBean, even though the path names admin status.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/v5/qiyu510/getAdminStatus")
    @FormUrlEncoded
    Observable<CommonParseModel<SelfCameraBean>> getAdminStatus(@Field("uid") String uid);


    /**
     * The qiyu530 counterpart of applyTalk, with the same room_uid and dell_uid fields, but it
     * sets filterCommonParseModel to false.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @POST("v5/qiyu530/applyJyRoom")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> applyJyRoom(@Field("room_uid") String room_uid, @Field("dell_uid") String dell_uid);


    /**
     * The qiyu510 counterpart of applyJyRoom, using the default AutoApi options.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("v5/qiyu510/applyTalk")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> applyTalk(@Field("room_uid") String room_uid, @Field("dell_uid") String dell_uid);

    /**
     * status is an int and is always sent, alongside room_uid and talk_logid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("v5/qiyu510/receiveInviteTalk")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> receiveInviteTalk(@Field("room_uid") String room_uid, @Field("talk_logid") String talk_logid, @Field("status") int status);

    /**
     * Sends room_uid, admin_uid, dell_uid and type, and sets filterCommonParseModel to false.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @POST("v5/qiyu510/sendInviteTalk")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> sendInviteTalk(@Field("room_uid") String room_uid, @Field("admin_uid") String admin_uid, @Field("dell_uid") String dell_uid, @Field("type") String type);


    /**
     * The Java parameter uid is sent under the field name auid, and the reply is parsed into
     * AllTaskBean.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("v5/qiyu510/talkList")
    @FormUrlEncoded
    Observable<CommonParseModel<AllTaskBean>> talkList(@Field("auid") String uid);


    /**
     * 获取轮播数据
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v5/qiyu530/lunboConfig")
    @AutoApi
    Observable<CommonParseModel<LunboBean>> lunboConfig(@Field("uid") String uid);

    /**
     * A GET with an int uid query parameter, so the parameter is always present.
     */
    @GET("/q103/getLimitGameLv")
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    Observable<CommonParseModel<LimitGameLvModel>> getLimitGameLv(@Query("uid") int uid);

    /**
     * The qiyu530 counterpart of failPushLog, with identical fields but filterCommonParseModel set
     * to false.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    @POST("v5/qiyu530/failJyPushLog")
    Observable<CommonParseModel<Object>> failJyPushLog(@Field("room_uid") String room_uid, @Field("talk_logid") String talk_logid, @Field("dell_uid") String dell_uid);

    /**
     * Posts room_uid, talk_logid and dell_uid to qiyu510.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    @POST("v5/qiyu510/failPushLog")
    Observable<CommonParseModel<Object>> failPushLog(@Field("room_uid") String room_uid, @Field("talk_logid") String talk_logid, @Field("dell_uid") String dell_uid);

    /**
     * Unlike failJyPushLog, this needs no room_uid, only talk_logid and dell_uid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    @POST("v5/qiyu530/successJyPushLog")
    Observable<CommonParseModel<Object>> successJyPushLog(@Field("talk_logid") String talk_logid, @Field("dell_uid") String dell_uid);

    /**
     * The qiyu510 counterpart of successJyPushLog, with the same two fields.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    @POST("v5/qiyu510/successPushLog")
    Observable<CommonParseModel<Object>> successPushLog(@Field("talk_logid") String talk_logid, @Field("dell_uid") String dell_uid);


    /**
     * Posts room_uid, admin_uid and dell_uid to qiyu510.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    @POST("v5/qiyu510/outTalk")
    Observable<CommonParseModel<Object>> outTalk(@Field("room_uid") String room_uid, @Field("admin_uid") String admin_uid, @Field("dell_uid") String dell_uid);

    /**
     * The qiyu530 counterpart of outTalk, with identical fields but filterCommonParseModel set to
     * false.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("v5/qiyu530/outJyRoom")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    Observable<CommonParseModel<Object>> outJyRoom(@Field("room_uid") String room_uid, @Field("admin_uid") String admin_uid, @Field("dell_uid") String dell_uid);


    /**
     * The qiyu530 counterpart of receiveInviteTalk, with the same three fields and an int status.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    @POST("v5/qiyu530/receiveJyInviteTalk")
    Observable<CommonParseModel<Object>> receiveJyInviteTalk(@Field("room_uid") String room_uid, @Field("talk_logid") String talk_logid, @Field("status") int status);

    /**
     * Expects a list of SeedLisetBean for the posted uid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/v4/qiyu490/seedList")
    @FormUrlEncoded
    Observable<CommonListResult<SeedLisetBean>> seedList(@Field("uid") String uid);

    /**
     * The path has no leading slash and sits under activity rather than a versioned prefix.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("activity/isRecharge")
    @FormUrlEncoded
    Observable<CommonParseModel<IsRechargeModel>> isRecharge(@Field("uid") String uid);
    /**
     * auid is an int here, while most other methods pass auid as a String.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/activity/getRoomChristmas")
    @FormUrlEncoded
    Observable<CommonParseModel<ChristmasBean>> getRoomChristmas(@Field("auid") int auid);

    /**
     * Sends uid and shop_id and returns an untyped reply.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/v4/qiyu490/hanadaUnlock")
    @FormUrlEncoded
    Observable<CommonParseModel<Object>> hanadaUnlock(@Field("uid") String uid, @Field("shop_id") String shop_id);

    /**
     * Returns a list of FlowerShopBean for the posted uid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/v4/qiyu490/hanadaShopList")
    @FormUrlEncoded
    Observable<CommonListResult<FlowerShopBean>> hanadaShopList(@Field("uid") String uid);

    /**
     * Posts uid and parses the reply into FlowerFieldNoticeBean.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/v4/qiyu490/hanadaNotice")
    @FormUrlEncoded
    Observable<CommonParseModel<FlowerFieldNoticeBean>> hanadaNotice(@Field("uid") String uid);

    /**
     * Posts uid and parses the reply into a single FlowerFieldListBean, not a list.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/v4/qiyu490/hanadaList")
    @FormUrlEncoded
    Observable<CommonParseModel<FlowerFieldListBean>> hanadaList(@Field("uid") String uid);

    /**
     * Needs hanada_id and shop_id together with uid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/v4/qiyu490/hanadaPlant")
    @FormUrlEncoded
    Observable<CommonParseModel<PlantBean>> hanadaPlant(@Field("uid") String uid, @Field("hanada_id") String hanada_id, @Field("shop_id") String shop_id);

    /**
     * Takes every field hanadaPlant takes, plus plant_log_id.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/v4/qiyu490/hanadaGain")
    @FormUrlEncoded
    Observable<CommonParseModel<GainFlowerBean>> hanadaGain(@Field("uid") String uid, @Field("hanada_id") String hanada_id, @Field("shop_id") String shop_id, @Field("plant_log_id") String plant_log_id);

    /**
     * Sets filterCommonParseModel to false and parses the reply into RenewalBean.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    @POST("v5/qiyu530/renewal")
    Observable<CommonParseModel<RenewalBean>> renewal(@Field("room_uid") String room_uid, @Field("dell_uid") String dell_uid);


    /**
     * Sets filterCommonParseModel to false and parses the reply into RoomState.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @POST("/v4/qiyu420/refreshState")
    @FormUrlEncoded
    Observable<CommonParseModel<RoomState>> refreshState(@Field("uid") String uid);

    /**
     * camp, amount and ischipin are all strings, so the caller formats the amount. The reply is a
     * bare BetBean without a CommonParseModel wrapper.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    @POST("q102/newsgchipin")
    Observable<BetBean> betSanguoMoney(@Field("uid") String uid, @Field("camp") String camp, @Field("amount") String amount, @Field("ischipin") String ischipin);
}
