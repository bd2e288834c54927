/*
 * Declares the Retrofit endpoints behind GuildReposity. Each method is a form-encoded POST whose
 * @Field names become the request body keys, and each returns an RxJava Observable of a wrapper:
 * CommonParseModel for single payloads or CommonListResult for lists. Kotlin parameter names often
 * differ from the wire names, so the @Field value, not the parameter name, decides what the server
 * receives. Every path starts with a slash, so Retrofit resolves it against the host root of the
 * base URL rather than appending it to the base URL's path. Each method also carries the same
 * RenovaceThread and AutoApi annotations.
 */
package com.galmeto.base.service.guild

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.CreateGuildModel
import com.galmeto.base.bean.AllGuildMemberBean
import com.galmeto.base.bean.ApplyMemberModel
import com.galmeto.base.bean.BannedTalkBean
import com.galmeto.base.bean.GuildDetailsModel
import com.galmeto.base.bean.GuildInfoModel
import com.galmeto.base.bean.GuildListModel
import com.galmeto.base.bean.GuildMemberListModel
import com.galmeto.base.bean.GuildMemberModel
import com.galmeto.base.bean.InviteModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 家族相关接口地址
 */
interface GuildService {
    /**
     * Shares /q103/organizeList with organizeList; the level field is the only difference in the
     * request body.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/organizeList")
    @AutoApi
    fun searchOrganize(
        @Field("uid") uid: Int,
        @Field("level") level: Int,
        @Field("search") search: String
    ): Observable<CommonListResult<GuildListModel>>


    /**
     * Same path and fields as organizeMemberList; only the declared response type differs, so the
     * data is parsed as a list of MemeberBean here. searchId is sent as search.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/organizeMemberList")
    @AutoApi
    fun searchMemberList(
        @Field("uid") uid: Int,
        @Field("search") searchId: String,
        @Field("is_new") is_new: String
    ): Observable<CommonParseModel<List<GuildMemberListModel.MemeberBean>>>

    /**
     * Here the same response data is parsed as a single GuildMemberListModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/organizeMemberList")
    @AutoApi
    fun organizeMemberList(
        @Field("uid") uid: Int,
        @Field("search") searchId: String,
        @Field("is_new") is_new: String
    ): Observable<CommonParseModel<GuildMemberListModel>>


    /**
     * The parameter is named memberId but goes on the wire as uid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/organizeMemberDetails")
    @AutoApi
    fun organizeMemberDetails(
        @Field("uid") memberId: String
    ): Observable<CommonParseModel<GuildMemberModel>>

    /**
     * leave_id is sent as uid; all three values are Strings.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/leaveOrganizeMember")
    @AutoApi
    fun leaveOrganizeMember(
        @Field("organize_id") organize_id: String,
        @Field("uid") leave_id: String,
        @Field("out_form") out_form: String
    ): Observable<CommonParseModel<Any>>

    /**
     * organizeId is sent as organize_id.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/organizeApply")
    @AutoApi
    fun organizeApply(
        @Field("uid") uid: Int,
        @Field("organize_id") organizeId: String
    ): Observable<CommonParseModel<Any>>


    /**
     * Both ids are Ints; Retrofit writes them as their decimal text.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/inviteOrganize")
    @AutoApi
    fun inviteOrganize(
        @Field("uid") uid: Int,
        @Field("invited_uid") invited_uid: Int
    ): Observable<CommonParseModel<InviteModel>>


    /**
     * uid is an Int and organize_id a String.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/getOrganizeInfo")
    @AutoApi
    fun getOrganizeInfo(
        @Field("uid") uid: Int,
        @Field("organize_id") organize_id: String
    ): Observable<CommonParseModel<GuildInfoModel>>


    /**
     * Only uid is sent.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/myOrganizeInfo")
    @AutoApi
    fun myOrganizeInfo(@Field("uid") uid: Int): Observable<CommonParseModel<GuildDetailsModel>>


    /**
     * admins is sent as a single field value, so several admins must already be combined into that
     * one string by the caller.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/addOrgAdmin")
    @AutoApi
    fun addOrgAdmin(@Field("organize_id") organize_id: Int, @Field("admins") admins: String): Observable<CommonParseModel<Any>>

    /**
     * handler is an Int and admin a String.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/delOrgMember")
    @AutoApi
    fun delOrgMember(@Field("organize_id") organize_id: Int, @Field("handler") handler: Int, @Field("admin") admin: String): Observable<CommonParseModel<Any>>


    /**
     * Only uid is sent.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/upgradeOrganize")
    @AutoApi
    fun upgradeOrganize(@Field("uid") uid: Int): Observable<CommonParseModel<Any>>

    /**
     * encoded = true tells Retrofit the value is already URL-encoded and must not be encoded
     * again; the decimal text of an Int uid needs no encoding, so the flag changes nothing here.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/organizeApplyList")
    @AutoApi
    fun getApplyList(
        @Field(
            value = "uid",
            encoded = true
        ) uid: Int
    ): Observable<CommonListResult<ApplyMemberModel>>


    /**
     * Every field is marked encoded = true, so the String values organize_id, invited_log_id and
     * form are written to the body exactly as given; callers must pass them already URL-encoded.
     * applyUid is sent under uid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/organizeApplyOperate")
    @AutoApi
    fun dealGuildApply(
        @Field(
            value = "uid",
            encoded = true
        ) applyUid: Int,
        @Field(
            value = "organize_id",
            encoded = true
        ) organize_id: String,
        @Field(
            value = "invited_log_id",
            encoded = true
        ) invited_log_id: String,
        @Field(
            value = "form",
            encoded = true
        ) form: String,
        @Field(
            value = "isAgent",
            encoded = true
        ) isAgent: Int
    ): Observable<CommonParseModel<Any>>

    /**
     * uid: 被邀请或申请的用户id
     * log_id:申请或邀请的上报记录id
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/getApplyLogStatus")
    @AutoApi
    fun getGuildApplyStatus(
        @Field("uid") uid: Int,
        @Field("log_id") log_id: String
    ): Observable<CommonParseModel<Map<String, String>>>

    /**
     * The response uses the CreateGuildModel type from com.galmeto.base, not from the bean package.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/editOrganizeDatum")
    @AutoApi
    fun editOrganizeDatum(
        @Field("uid") uid: Int,
        @Field("name") guildName: String,
        @Field("cover") guildCover: String,
        @Field("statement") guildStatement: String
    ): Observable<CommonParseModel<CreateGuildModel>>

    /**
     * 操作处理组织邀请
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/inviteUserOperate")
    @AutoApi
    fun inviteUserOperate(
        @Field(
            value = "log_id",
            encoded = true
        ) log_id: String,
        @Field(
            value = "isAgent",
            encoded = true
        ) isAgent: Int
    ): Observable<CommonParseModel<Any>>

    /**
     * 检查自己是否被禁言
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/checkIsForbidden")
    @AutoApi
    fun checkIsForbidden(
        @Field(
            value = "uid"
        ) uid: String
    ): Observable<CommonParseModel<BannedTalkBean>>

    /**
     * 获取家族成员
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu500/organizeUserList")
    @AutoApi
    fun organizeUserList(
        @Field(
            value = "organize_id"
        ) organize_id: String
    ): Observable<CommonParseModel<AllGuildMemberBean>>


    /**
     * 解除家族成员禁言
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/unForbiddenTalkInit")
    @AutoApi
    fun unforbiddenTalk(@Field("handler") uid: Int,
                        @Field("id") bannedId: String): Observable<CommonParseModel<Any>>

    /**
     * 解散家族
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/destroy_organize")
    @AutoApi
    fun destroyOrganize(@Field("uid") uid: Int): Observable<CommonParseModel<Any>>

    /**
     * Shares its path with searchOrganize but sends no level field.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q103/organizeList")
    @AutoApi
    fun organizeList(
        @Field("uid") uid: Int,
        @Field("search") search: String
    ): Observable<CommonListResult<GuildListModel>>

}
