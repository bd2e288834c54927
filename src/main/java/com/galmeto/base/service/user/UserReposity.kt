/*
 * Wraps user, account, live-room, manager and media calls on the inherited apiService (typed
 * UserService) as observable data sources. Every method has the same shape. A lambda that calls
 * the matching UserService method is handed to SimpleDataSource, and observeData() is called on
 * that source before it is returned. Inside most lambdas the response goes through filterHttpCode,
 * listFilterHttpCode or listOnlyFilterHttpCode, chosen by whether the payload is one object, a
 * List or a CommonListResult. The class declares no fields of its own and passes every argument
 * unchanged in signature order, so callers must match each order exactly.
 */
package com.galmeto.base.service.user

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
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
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.listFilterHttpCode
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.im.UserinfoBean

/**
 *Describe: 用戶倉庫
 */
class UserReposity : BaseReposity<UserService>() {


    /**
     * Yields a LiveModel for an Int anchor id, passed through filterHttpCode before observeData
     * exposes it.
     */
    fun fineQualityAnchor(auid: Int) = SimpleDataSource<LiveModel> {
        apiService.fineQualityAnchor(auid).filterHttpCode()
    }.observeData()

    /**
     * auid is a String here, while fineQualityAnchor and userHomePage take it as an Int, so
     * callers holding an Int must convert it first.
     */
    fun getMomentThreeBefore(auid: String) = SimpleDataSource<LastMomentBean> {
        apiService.getMomentThreeBefore(auid).filterHttpCode()
    }.observeData()


    /**
     * auid and uid are both Int and go out in that order; swapping them still compiles, so the
     * argument order is the only guard.
     */
    fun userHomePage(auid: Int, uid: Int) = SimpleDataSource<UserHomePageModel> {
        apiService.userHomePage(auid, uid).filterHttpCode()
    }.observeData()


    /**
     * The payload is a List of TopicBean, so the response goes through listFilterHttpCode rather
     * than filterHttpCode.
     */
    fun topicList(uid: String) = SimpleDataSource<List<TopicBean>> {
        apiService.topicList(uid).listFilterHttpCode()
    }.observeData()

    /**
     * peerId and touid are forwarded as given; the reply is the wrapped UinfoModelWrap, unlike
     * getRoomUserInfo, which yields a bare UinfoModel.
     */
    fun getUinfo(peerId: String, touid: Int) = SimpleDataSource<UinfoModelWrap> {
        apiService.getUinfo(peerId, touid).filterHttpCode()
    }.observeData()


    fun getRoomUserInfo(peerId: String, userId: Int, auid: String) =
            SimpleDataSource<UinfoModel> {
                // Mixed id types go out in the order peerId, userId, auid, with userId an Int and
                // auid a String.
                apiService.getRoomUserInfo(peerId, userId, auid).filterHttpCode()
            }.observeData()


    fun familyAnchorList(auid: Int) = SimpleDataSource<List<FamilyBean>> {
        // List payload, so listFilterHttpCode is used; auid is the only input.
        apiService.familyAnchorList(auid).listFilterHttpCode()
    }.observeData()

    fun getUserInfo(uid: Int) = SimpleDataSource<UserInfo> {
        // One UserInfo object for a numeric uid, filtered with filterHttpCode.
        apiService.getUserInfo(uid).filterHttpCode()
    }.observeData()

    /**
     * 批量获取用户信息
     */
    fun batchPortraitGet(uids: String) = SimpleDataSource<List<UserinfoBean>> {
        // uids is a single String, not a collection, so several ids must already be encoded into
        // it by the caller; the reply is filtered as a list of UserinfoBean.
        apiService.batchPortraitGet(uids).listFilterHttpCode()
    }.observeData()


    /**
     * 获取用户贵族等级及信息
     * uid 用户UID
     */
    fun getVipHonor(uid: Int) = SimpleDataSource<ViphonorModel> {
        apiService.getVipHonor(uid).filterHttpCode()
    }.observeData()

    /**
     * 实名认证
     * uid 用户UID
     * name 用户真实姓名
     * cardId 用户身份证号
     * cellphone 手机号
     */
    fun identityAuth(uid: Int, name: String, cardId: String, cellphone: String, type: Int = 1) =
            SimpleDataSource<Any> {
                // type defaults to 1, so identityAuth(7, name, cardId, phone) sends type 1; the
                // source is typed Any, so callers get no typed payload back.
                apiService.identityAuth(uid, name, cardId, cellphone, type).filterHttpCode()
            }.observeData()

    /**
     * 手机号解绑
     */
    fun cancelBindPhone(
            uid: Int,
            cellphone: String,
            code: String,
            smsid: String
    ) = SimpleDataSource<Any> {
        // Values go out as uid, cellphone, code, smsid; changePhoneBind puts code before
        // cellphone, so argument lists cannot be copied between the two.
        apiService.cancelBindPhone(uid, cellphone, code, smsid).filterHttpCode()
    }.observeData()

    /**
     *
     * @param uid 用户UID
     * @param code 短信验证码
     * @param cellphone 手机号
     * @param smsid 短信ID
     * @param type 类型
     */
    fun changePhoneBind(uid: String, code: String, cellphone: String, smsid: String, type: String) =
            SimpleDataSource<Any> {
                // Here uid and type are Strings, whereas cancelBindPhone takes uid as an Int;
                // nothing is validated in this layer.
                apiService.changePhoneBind(uid, code, cellphone, smsid, type).filterHttpCode()
            }.observeData()

    /**
     *
     * @param uid 用户UID
     * @param code 短信验证码
     * @param cellphone 手机号
     * @param smsid 短信ID
     * @param type 类型
     */
    fun changePhoneCheck(
            uid: String,
            code: String,
            cellphone: String, smsid: String, type: String
    ) = SimpleDataSource<Any> {
        // Same parameters and order as changePhoneBind but routed to changePhoneCheck; the
        // signatures match, so calling the wrong one compiles silently.
        apiService.changePhoneCheck(uid, code, cellphone, smsid, type).filterHttpCode()
    }.observeData()

    /**
     *
     * @param uid 用户UID
     * @param code 短信验证码
     * @param smsid 短信ID
     */
    fun confirmRechargeSms(
            uid: String,
            code: String,
            smsid: String,
            type: Int
    ) = SimpleDataSource<Any> {
        // type is an Int here, while the phone-change methods take it as a String.
        apiService.confirmRechargeSms(uid, code, smsid, type).filterHttpCode()
    }.observeData()

    /**
     *
     * @param cellphone 手机号
     * @param password 新密码
     * @param code 短信验证码
     * @param cid 客户端标识
     */
    fun lostPasswd(
            cellphone: String,
            password: String,
            code: String,
            cid: String
    ) = SimpleDataSource<Any> {
        // No uid is sent: the account is identified by cellphone, with cid passed along, and no
        // typed payload comes back.
        apiService.lostPasswd(cellphone, password, code, cid).filterHttpCode()
    }.observeData()

    /**
     *
     * @param uid 用户UID
     */
    fun enterlive(uid: Int) = SimpleDataSource<LiveModel> {
        // Returns the same LiveModel type as fineQualityAnchor, filtered the same way.
        apiService.enterlive(uid).filterHttpCode()
    }.observeData()


    /**
     *
     * @param uid 用户UID
     * @param ruid 被举报用户UID
     * @param reason 举报理由
     * @param is_anchor 举报主播为true，普通用户为false
     *
     */
    fun reportUser(
            uid: Int,
            ruid: Int,
            reason: String,
            is_anchor: String = "true"
    ) = SimpleDataSource<Any> {
        // is_anchor is a String, not a Boolean, and defaults to "true"; reporting an ordinary user
        // therefore needs an explicit "false", or the default is sent.
        apiService.reportUser(uid, ruid, reason, is_anchor).filterHttpCode()
    }.observeData()

    /**
     *
     * @param uid 用户UID
     * @param ruid 被举报用户UID
     * @param reason 举报理由
     * @param type video类型
     * @param video_id 举报的video
     * @param is_anchor 举报主播为true，普通用户为false
     *
     */
    fun reportVideo(
            uid: Int,
            ruid: String,
            reason: String,
            type: String,
            video_id: String,
            is_anchor: String = "true"
    ) = SimpleDataSource<Any> {
        // Goes out as uid, ruid, reason, type, video_id, is_anchor; ruid is a String here although
        // reportUser takes it as an Int, and is_anchor again defaults to "true".
        apiService.reportVideo(uid, ruid, reason, type, video_id, is_anchor).filterHttpCode()
    }.observeData()

    fun modifyPwd(
            uid: String,
            oldpassword: String,
            newpassword: String
    ) = SimpleDataSource<Any> {
        // oldpassword and newpassword are forwarded as given, with no comparison or transformation
        // in this method.
        apiService.modifyPwd(uid, oldpassword, newpassword).filterHttpCode()
    }.observeData()

    fun getMultInfo(uid: Int) = SimpleDataSource<EditInfoBean> {
        // Returns an EditInfoBean for the numeric uid.
        apiService.getMultInfo(uid).filterHttpCode()
    }.observeData()

    fun enterVideo(
            uid: String,
            targetUid: String,
            id: String
    ) = SimpleDataSource<EnterVideo> {
        // uid, targetUid and id are all Strings, forwarded in that order, and the reply is an
        // EnterVideo.
        apiService.enterVideo(uid, targetUid, id).filterHttpCode()
    }.observeData()

    /**
     *
     * @param cellphone 手机号
     * @param type 类型
     */
    fun sendSms(cellphone: String, type: String) = SimpleDataSource<SmsResult> {
        // Gives back an SmsResult; the bind, unbind, change and confirm methods take code and
        // smsid as separate String arguments.
        apiService.sendSms(cellphone, type).filterHttpCode()
    }.observeData()


    fun followUser(uid: Int, type: String, followuid: String, rename: String) =
            SimpleDataSource<FollowResponse> {
                // This block returns the followUser response directly, without any of the filter
                // helpers, so the data source gets it as the service returned it.
                apiService.followUser(uid, type, followuid, rename)
            }.observeData()

    fun signin(uid: Int) = SimpleDataSource<Any> {
        // Typed Any; only the uid is sent.
        apiService.signin(uid).filterHttpCode()
    }.observeData()


    fun likeVideo(uid: String, type: Int, id: String) =
            SimpleDataSource<MomontLike> {
                // type is an Int here, while most other type parameters in this class are Strings;
                // the reply is a MomontLike.
                apiService.likeVideo(uid, type, id).filterHttpCode()
            }.observeData()

    fun homeTextClick(textid: String) =
            SimpleDataSource<Any> {
                // Takes only textid, with no user id, and yields no typed payload.
                apiService.homeTextClick(textid).filterHttpCode()
            }.observeData()


    fun shareVideo(uid: String, id: String) =
            SimpleDataSource<VideoShare> {
                // Yields a VideoShare for the given user id and item id.
                apiService.shareVideo(uid, id).filterHttpCode()
            }.observeData()


    fun getAddress(uid: String) =
            SimpleDataSource<AddressBean> {
                // One AddressBean per uid.
                apiService.getAddress(uid).filterHttpCode()
            }.observeData()

    fun getTSData() =
            SimpleDataSource<HttpTsBean> {
                // Takes no arguments, so every call makes the same request for HttpTsBean data.
                apiService.getTSData().filterHttpCode()
            }.observeData()


    /**
     * @param uid 用户id
     * @param ruid 黑名单uid
     * @param command add 拉黑 del 取消
     */
    fun optionBlackList(uid: Int, ruid: Int, command: String) =
            SimpleDataSource<Any> {
                // command is passed through verbatim; the KDoc names "add" and "del", but nothing
                // here limits it to those values.
                apiService.optionBlackList(uid, ruid, command).filterHttpCode()
            }.observeData()


    /**
     * @param uid 用户id
     *
     */
    fun getBlacklist(uid: Int, page: Int, limit: Long) =
            SimpleDataSource<BlackListModel> {
                // page is an Int and limit a Long; page 2 with limit 20L is sent exactly as 2 and
                // 20, with no adjustment here.
                apiService.getBlacklist(uid, page, limit).filterHttpCode()
            }.observeData()

    /**
     * @param uid 用户id
     *
     */
    fun signinLog(uid: Int) =
            SimpleDataSource<SignList> {
                // Returns a SignList for the uid, filtered as a single object.
                apiService.signinLog(uid).filterHttpCode()
            }.observeData()

    /**
     * 厅内贡献
     */
    fun getFansRankList(
            uid: String,
            type: String,
            page: Int,
            room_type: String,
            mid: String
    ) =
            SimpleDataSource<CommonListResult<GuardianModel>> {
                // Uses listOnlyFilterHttpCode because the payload is a CommonListResult of
                // GuardianModel rather than a plain List; page is the only Int among the five
                // arguments.
                apiService.getFansRankList(uid, type, page, room_type, mid).listOnlyFilterHttpCode()
            }.observeData()


    /**
     * 开启青少年模式
     */
    fun startAdolescent(uid: Int, type: Int) =
            SimpleDataSource<Any> {
                // Same signature as closeAdolescent, with only the target service method
                // differing, so the two can be swapped by mistake without a compile error.
                apiService.startAdolescent(uid, type).filterHttpCode()
            }.observeData()


    /**
     * 关闭青少年模式
     */
    fun closeAdolescent(uid: Int, type: Int) =
            SimpleDataSource<Any> {
                // Mirrors startAdolescent with the same uid and type.
                apiService.closeAdolescent(uid, type).filterHttpCode()
            }.observeData()


    /**
     * 补充意见反馈
     */
    fun postFeedBack(uid: Int, contact: String, content: String) =
            SimpleDataSource<Any> {
                // contact and content are sent as given, with no length or format check here.
                apiService.postFeedBack(uid, contact, content).filterHttpCode()
            }.observeData()


    /**
     * 发布动态
     */
    fun pubMoment(
            uid: String,
            content: String,
            topic_id: String,
            topic_name: String,
            address: String,
            type: Int
    ) =
            SimpleDataSource<Any> {
                // topic_id and topic_name travel as separate Strings, so the caller must keep them
                // describing the same topic; type is the only Int.
                apiService.pubMoment(uid, content, topic_id, topic_name, address, type).filterHttpCode()
            }.observeData()


    /**
     * 中间按钮配置
     */
    fun middleButtonConfig() =
            SimpleDataSource<MiddleButtonConfigBean> {
                // No inputs; returns a MiddleButtonConfigBean.
                apiService.middleButtonConfig().filterHttpCode()
            }.observeData()

    /**
     * 更新个人信息
     */
    fun updateUserInfo(
            uid: Int,
            nickname: String,
            age: String,
            sign: String,
            sex: String,
            constellation: String,
            type: Int
    ) =
            SimpleDataSource<Any> {
                // age is a String and type an Int; several neighbouring String parameters would
                // still compile if swapped, so the declared order must be kept.
                apiService.updateUserInfo(uid, nickname, age, sign, sex, constellation, type)
                        .filterHttpCode()
            }.observeData()

    /**
     * 直播列表数据统计打点
     * uid 用户id
     * type 类型
     * posi 位置
     */
    fun liveListStatistics(uid: Int, type: String, posi: String) =
            SimpleDataSource<Any> {
                // No typed payload; the order is uid, type, posi.
                apiService.liveListStatistics(uid, type, posi)
                        .filterHttpCode()
            }.observeData()

    /**
     * 发言数据统计打点
     * uid 用户id
     * posi 位置
     * type 类型
     */
    fun speechStatistics(uid: String, posi: String, type: String) =
            SimpleDataSource<Any> {
                // The order here is uid, posi, type, with the last two reversed compared to
                // liveListStatistics, so copying a call between them needs care.
                apiService.speechStatistics(uid, posi, type)
                        .filterHttpCode()
            }.observeData()

    /**
     * 添加管理员到各个直播间
     */
    fun addGroupadmin(uid: String, adminUid: String, type: Int, managerType: String = "add") =
            SimpleDataSource<ManagerModel> {
                // managerType defaults to "add", so addGroupadmin("1", "2", 3) sends "add" and
                // expects a ManagerModel back.
                apiService.addGroupadmin(uid, adminUid, type, managerType)
                        .filterHttpCode()
            }.observeData()


    /**
     * 从各个群移除管理员
     */
    fun delGroupadmin(uid: String, adminUid: String, type: Int, managerType: String = "del") =
            SimpleDataSource<Any> {
                // managerType defaults to "del"; unlike addGroupadmin, the reply is an untyped
                // Any.
                apiService.delGroupadmin(uid, adminUid, type, managerType)
                        .filterHttpCode()
            }.observeData()

    /**
     * 获取管理员直播间列表
     */
    fun getGroupadminList(uid: String, adminUid: String, type: Int, managerType: String = "get") =
            SimpleDataSource<List<ManagerModel>> {
                // managerType defaults to "get"; the result is a List, so listFilterHttpCode is
                // used.
                apiService.getGroupadminList(uid, adminUid, type, managerType)
                        .listFilterHttpCode()
            }.observeData()

    /**
     * 搜索管理员直播间列表
     */
    fun searchGroupadminList(uid: String, adminUid: String, type: Int, managerType: String = "search") =
            SimpleDataSource<List<ManagerModel>> {
                // managerType defaults to "search"; otherwise this has the same shape as
                // getGroupadminList.
                apiService.searchGroupadminList(uid, adminUid, type, managerType)
                        .listFilterHttpCode()
            }.observeData()

    /**
     * 获取所有主播
     */
    fun getManager(uid: String) =
            SimpleDataSource<List<ManagerModel>> {
                // Needs only uid and returns a List of ManagerModel.
                apiService.getManager(uid)
                        .listFilterHttpCode()
            }.observeData()

    /**
     * 获取管理员的直播列表
     */
    fun getManagerGroupList(
            uid: String,
            adminUid: String,
            type: Int,
            commandType: String,
            dellUid: String,
            managerType: String = "get"
    ) =
            SimpleDataSource<List<ManagerModel>> {
                // Six arguments are forwarded in order; commandType and dellUid are sent even for
                // this listing call, and managerType defaults to "get".
                apiService.getManagerGroupList(uid, adminUid, type, commandType, dellUid, managerType)
                        .listFilterHttpCode()
            }.observeData()


    //删除管理员的直播列表

    fun delManagerGroupList(
            uid: String,
            adminUid: String,
            type: Int,
            commandType: String,
            dellUid: String,
            managerType: String = "del"
    ) =
            SimpleDataSource<ManagerModel> {
                // Same arguments as getManagerGroupList with managerType defaulting to "del", but
                // the reply is a single ManagerModel filtered with filterHttpCode.
                apiService.delManagerGroupList(uid, adminUid, type, commandType, dellUid, managerType).filterHttpCode()
            }.observeData()

    /**
     * 搜索管理员的直播列表
     */
    fun searchManagerGroupList(
            uid: String,
            adminUid: String,
            type: Int,
            commandType: String,
            dellUid: String,
            managerType: String = "search"
    ) =
            SimpleDataSource<List<ManagerModel>> {
                // managerType defaults to "search", and the result is a List filtered with
                // listFilterHttpCode.
                apiService.searchManagerGroupList(uid, adminUid, type, commandType, dellUid, managerType)
                        .listFilterHttpCode()
            }.observeData()


    fun getAchievement(uid: String) =
            SimpleDataSource<AchievementModel> {
                // An AchievementModel for the String uid.
                apiService.getAchievement(uid)
                        .filterHttpCode()
            }.observeData()

    /**
     *绑定手机号
     */
    fun bindMobilePhone(
            uid: Int,
            cellphone: String,
            code: String,
            smsid: String,
            type: Int
    ) =
            SimpleDataSource<Any> {
                // Unlike cancelBindPhone, this adds an Int type after smsid.
                apiService.bindMobilePhone(uid, cellphone, code, smsid, type).filterHttpCode()
            }.observeData()


    /**
     *查询机构用户类别
     */
    fun getOrganizeUserType(agentId: Int) =
            SimpleDataSource<OrganizeUserTypeBean> {
                // Looked up by agentId rather than by a user id.
                apiService.getOrganizeUserType(agentId).filterHttpCode()
            }.observeData()


    /**
     *用户等级
     */


    fun getUserLevel(uid: String) =
            SimpleDataSource<UserLevelModel> {
                // A UserLevelModel for the String uid.
                apiService.getUserLevel(uid)
                        .filterHttpCode()
            }.observeData()

    /**
     *用户钱包
     */
    fun getMyWallet(uid: String) =
            SimpleDataSource<MyWalletModel> {
                // A MyWalletModel for the String uid.
                apiService.getMyWallet(uid).filterHttpCode()
            }.observeData()

    /**
     *用户佩戴勋章
     */


    fun getWearMedals(uid: String, medals: String) =
            SimpleDataSource<Any> {
                // medals is one String, so any set of medals has to be encoded into it by the
                // caller; no typed payload is returned.
                apiService.getWearMedals(uid, medals)
                        .filterHttpCode()
            }.observeData()


    fun joinfamily(uid: Int, code: String) =
            SimpleDataSource<JoinFamilyModel> {
                // code is sent together with the Int uid, and the reply is a JoinFamilyModel.
                apiService.joinfamily(uid, code).filterHttpCode()
            }.observeData()


    /**
     *列出照片视频
     */
    fun listUserPhotoVideo(uid: Int, cur: Int, type: String, num: Int) =
            SimpleDataSource<List<PhotoOrVideoBeen>> {
                // cur and num are forwarded as given, so cur 0 with num 20 sends exactly those
                // values; the List payload uses listFilterHttpCode.
                apiService.listUserPhotoVideo(uid, cur, type, num).listFilterHttpCode()
            }.observeData()


    /**
     * 删除视频及照片
     */
    fun delUserVideoPhoto(uid: Int, pass_list: String, on_list: String, type: String) =
            SimpleDataSource<Any> {
                // pass_list and on_list are each a single String, so the caller encodes the ids
                // into them.
                apiService.delUserVideoPhoto(uid, pass_list, on_list, type).filterHttpCode()
            }.observeData()


    /**
     * 绑定微信
     */
    fun uidBindWeiXin(uid: Int, token: String) =
            SimpleDataSource<Any> {
                // token is forwarded with the Int uid as given, and no typed payload comes back.
                apiService.uidBindWeiXin(uid, token).filterHttpCode()
            }.observeData()


}
