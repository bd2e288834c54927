/*
 * Declares the live-room HTTP endpoints as Retrofit methods that each return an RxJava Observable
 * of the parsed reply. They cover ranking lists, banners, room lists, room entry, admin and
 * blacklist management, and the 十八罗汉拳 game calls. Every POST uses @FormUrlEncoded with @Field
 * parameters, so its arguments travel as a form body, while the one GET sends uid as a URL query.
 * Each method carries @AutoApi and @RenovaceThread(observeThread = ThreadStrategy.MAIN), and four
 * of them pass filterCommonParseModel = false. The methods share no state and need no call order,
 * and the Retrofit instance that implements the interface supplies the host and base path.
 */
package com.galmeto.base.service.live

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.AvRoomResponse
import com.galmeto.base.bean.BannerModel
import com.galmeto.base.bean.EntenModel
import com.galmeto.base.bean.HomeTextBean
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.NearbyModel
import com.galmeto.base.bean.PKRankModel
import com.galmeto.base.bean.RaceBean
import com.galmeto.base.bean.RaceStartBean
import com.galmeto.base.bean.RankingListModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The leading slash changes how a path resolves: Retrofit resolves /v4/qiyu/setHideRank from the
 * host root and drops any base-URL path, while q100/lunbo or live/avroom are appended to it. With
 * a base path of api/, the first goes to /v4/qiyu/setHideRank and the second to /api/live/avroom.
 * liveList and liveGuanzhuList post to the same live/livelist, and the second also sends cpi.
 * Kotlin callers that omit v send 28. Most results wrap data in CommonListResult or
 * CommonParseModel, but getAvRoom yields AvRoomResponse directly.
 */
interface LiveService {


    /**
     *  【/v4/qiyu/liveListStatistics】 【接口：addClickFunctionNum】
     */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v4/qiyu/liveListStatistics")
    fun addClickFunctionNum(@Field("uid") uid: Int, @Field("posi")  posi: String, @Field("type") type: String): Observable<CommonParseModel<Any>>

    /**
     *  【/v4/qiyu/setHideRank】 设置隐藏排行
     *  @param uid          当前用户uid
     *  @param posi         安装位置
     *  @param auid         要设置隐藏的用户uid
     */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v4/qiyu/setHideRank")
    fun setHideRank(@Field("uid") uid: Int, @Field("posi")  posi: String,@Field("auid")  auid: String): Observable<CommonParseModel<Any>>

    /**
     *  【/v4/qiyu/cancelHideRank】 取消隐藏排行
     *  @param uid          当前用户uid
     *  @param posi         安装位置
     *  @param auid         要取消设置隐藏的用户uid
     */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v4/qiyu/cancelHideRank")
    fun cancelHideRank(@Field("uid") uid: Int, @Field("posi")  posi: String,@Field("auid")  auid: String): Observable<CommonParseModel<Any>>


    /**
     *  【q100/lunbo】 获取直播间热门页面轮播图
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("q100/lunbo")
    fun getHotLiveBanner(@Query("uid") uid:String): Observable<CommonListResult<BannerModel>>


    /**
     * 【q101/chart】 房间内生粉，亲密度，幸运值 排行榜接口
     *
     * @param uid  当前人uid
     * @param posi 当前房间uid
     * @param type 亲密度(0) 贡献值(1) 全球榜(2) 周权益(3) 幸运值（7） 土豪生粉榜（8） 土豪生粉榜(周榜)（9）
     */
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("q101/chart")
    fun getRankingList(@Field("uid") uid: Int,@Field("posi")  posi: String,@Field("type")  type: String): Observable<CommonListResult<RankingListModel>>
    /**
     * 【live/newAnchorTJ】  新用户推荐
     *
     * @param uid  当前人uid
     */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/newAnchorTJ")
    fun getNewUserAnchorPush(@Field("uid") uid: Int): Observable<CommonListResult<LiveModel>>


    /**
     *  【live/avroom】 【直播间主播房间视频获取】
     */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("live/avroom")
    fun getAvRoom(@Field("uid") uid:Int): Observable<AvRoomResponse>

    /**
     * 【PK 贡献、财富排行接口】
     *
     * @param uid  当前人uid
     * @param type 排行类型
     */
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v4/qiyu420/pkChartList")
    fun getPKRanking(@Field("uid") uid: Int, @Field("type") type: String):Observable<CommonParseModel<PKRankModel>>

    /**
     * 【获取弹幕】
     *
     */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v5/qiyu500/homeText")
    fun homeText(@Field("uid") uid: String):Observable<CommonListResult<HomeTextBean>>


    /**
     * 【/v5/qiyu540/luckDexctxt】   【十八罗汉拳游戏规则 】
     *
     * @param room_uid  房间号
     */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v5/qiyu540/luckDexctxt")
    fun luckDexctxt(@Field("room_uid") room_uid:String):Observable<CommonParseModel<RaceStartBean>>


    /**
     * 【/v5/qiyu540/luckView】  【十八罗汉拳游戏界面】
     *
     * @param room_uid  房间号
     */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v5/qiyu540/luckView")
    fun luckView(@Field("room_uid") room_uid:String):Observable<CommonParseModel<RaceBean>>


    /**
     * 【/v5/qiyu540/luckAnnounce】  【十八罗汉拳 发布抢庄】
     *
     * @param room_uid   房间号
     * @param dell_uid   分成用户uid
     * @param type_id    玩的种类id
     * @param coin_num   用户选择金额
     * @param grab_id    用户选择下注 id
     * @param num_limit_id  上庄金额
     */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v5/qiyu540/luckAnnounce")
    fun luckAnnounce(@Field("room_uid") room_uid:String, @Field("dell_uid")  dell_uid:String,
                     @Field("type_id")  type_id:String, @Field("coin_num")  coin_num:String,
                     @Field("grab_id") grab_id:String, @Field("num_limit_id")  num_limit_id:String):Observable<CommonParseModel<Any>>


    /**
     *  【live/livelist】【直播间新版首页 开播主播列表】
     *
     * @param uid    当前用户uid
     * @param posi   首页下拉刷新传定位那格的房间号,分页上拉不用传这个值
     *
     */
    @AutoApi(defaultValues = ["28"], keys = ["v"])
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("live/livelist")
    fun liveList(@Field("uid") uid: String,
                 @Field("posi") posi: String,
                 @Field("v") v: Int? = 28):Observable<CommonListResult<LiveModel>>

    /**
     *  【获取生粉团主播直播列表】
     *
     * @param cpi     页数
     * @param uid    当前用户uid
     * @param posi   首页下拉刷新传定位那格的房间号,分页上拉不用传这个值
     *
     */
    @AutoApi(defaultValues = ["28"], keys = ["v"])
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("live/livelist")
    fun liveGuanzhuList(@Field("cpi") cpi: Int,
                        @Field("uid") uid: String,
                        @Field("posi") posi: String,
                        @Field("v") v: Int? = 28):Observable<CommonListResult<LiveModel>>

    /**
     *  【进房推荐】
     *
     * @param auid     推荐主播房间列表
     */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getTjAnchorList")
    fun getTjAnchorList( @Field("auid") auid: String):Observable<CommonListResult<LiveModel>>

    /**
     *  【/live/newFollowList】
     *
     * @param uid  当前人uid
     * @param longitude  地理位置
     * @param latitude   地理位置
     */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/newFollowList")
    fun newFollowList( @Field("uid") uid: String, @Field("longitude") longitude: String, @Field("latitude") latitude: String):Observable<CommonListResult<LiveModel>>

    /**
     *  【获取附近房间】
     *
     * @param uid  当前人uid
     * @param longitude  地理位置
     * @param latitude   地理位置
     */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/nearbyList")
    fun nearbyList( @Field("uid") uid: String, @Field("longitude") longitude: String, @Field("latitude") latitude: String):Observable<CommonListResult<NearbyModel>>


    /**
     *  【enterroom 推流地址副接口】
     *
     */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("live/enterroom")
    fun getEntenModel(@Field("auid") auid:String, @Field("rid")  rid:String,
                      @Field("secret")  secret:String, @Field("uid")  uid:Int):Observable<CommonParseModel<EntenModel>>


    /**
     *  【管理员列表 1展示2取消3设置管理】
     * @param cpi     页数
     * @param uid    当前用户uid
     * @param adminUid   操作的用户uid
     */
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("live/groupmanage")
    fun getGroupManage(@Field("cpi")  cpi: Int,
                       @Field("uid")  uid:String,
                       @Field("adminUid")  adminUid:String,
                       @Field("command")  command:String,
                       @Field("type")  type:String,
                       @Field("dellUid")  dellUid:Int): Observable<CommonListResult<Any>>

    /**
     * 【 设置/取消黑名单】
     *  @param cpi   页数 1
     *  @param uid              用户uid
     *  @param adminUid         操作的用户uid
     *  @param type             用示 黑名单
     */
    @AutoApi (filterCommonParseModel = false)
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("live/groupmanage")

    fun getGroupManagerBlack(@Field("cpi") cpi: Int,
                             @Field("uid")  uid: String,
                             @Field("adminUid")  adminUid:String,
                             @Field("command")  command:String,
                             @Field("type")  type:String,
                             @Field("dellUid")  dellUid: Int): Observable<CommonListResult<MangerModel>>

}
