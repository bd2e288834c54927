/*
 * Exposes each guild endpoint of GuildService as an Observable of the unwrapped payload rather
 * than of the server's wrapper type. Every method has the same shape: a source lambda calls the
 * matching apiService method and passes its response through filterHttpCode for CommonParseModel
 * responses or listFilterHttpCode for CommonListResult responses. That lambda goes to a new
 * SimpleDataSource, whose observeData() is returned. The class declares no fields of its own, and
 * arguments are forwarded in the order the service declares them.
 */
package com.galmeto.base.service.guild

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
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
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.listFilterHttpCode

import io.reactivex.Observable

/**
 * apiService is supplied by BaseReposity, parameterised here with GuildService; a fresh
 * SimpleDataSource is built on every call.
 */
class GuildReposity : BaseReposity<GuildService>() {
    /**
     * Unwraps the service's CommonParseModel<InviteModel> to an InviteModel; uid and invited_uid
     * are sent under form fields of the same names.
     */
    fun inviteOrganize(
        uid: Int,
        invited_uid: Int
    ): Observable<InviteModel> {
        // The service call sits inside the source lambda, so SimpleDataSource decides when the
        // request is issued.
        return SimpleDataSource<InviteModel>(
            source = {
                apiService.inviteOrganize(
                        uid,
                        invited_uid
                    ).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Uses the same endpoint as organizeList but also sends level; listFilterHttpCode turns the
     * CommonListResult<GuildListModel> into a plain List.
     */
    fun searchOrganize(
        uid: Int,
        level: Int,
        search: String
    ): Observable<List<GuildListModel>> {
        return SimpleDataSource<List<GuildListModel>>(
            source = {
                apiService.searchOrganize(
                        uid,
                        level,
                        search
                    ).listFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * Uses the same endpoint and fields as searchMemberList but reads the payload as one
     * GuildMemberListModel; searchId travels as the form field search.
     */
    fun organizeMemberList(
        uid: Int,
        searchId: String,
        is_new: String
    ): Observable<GuildMemberListModel> {
        return SimpleDataSource<GuildMemberListModel>(
            source = {
                apiService.organizeMemberList(
                        uid,
                        searchId,
                        is_new
                    ).filterHttpCode()
            }
        ).observeData()
    }


    /**
     * memberId is sent under the form field uid, so callers pass the member's id where the server
     * expects uid.
     */
    fun organizeMemberDetails(
        memberId: String
    ): Observable<GuildMemberModel> {
        return SimpleDataSource<GuildMemberModel>(
            source = {
                apiService.organizeMemberDetails(
                        memberId
                    ).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * leave_id is sent as uid and out_form as is; the payload is typed Any, so callers get no
     * typed fields from it.
     */
    fun leaveOrganizeMember(
        organize_id: String,
        leave_id: String,
        out_form: String
    ): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.leaveOrganizeMember(
                        organize_id,
                        leave_id,
                        out_form
                    ).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * organizeId is sent as organize_id alongside the applicant's uid; the payload is untyped.
     */
    fun organizeApply(
        uid: Int,
        organizeId: String
    ): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                apiService.organizeApply(
                        uid,
                        organizeId
                    ).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Returns GuildInfoModel for a given organize_id, viewed as uid.
     */
    fun getOrganizeInfo(
        uid: Int,
        organize_id: String
    ): Observable<GuildInfoModel> {
        return SimpleDataSource<GuildInfoModel>(
            source = {
                apiService.getOrganizeInfo(
                        uid,
                        organize_id
                    ).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Looks up by uid alone, with no organize id, and returns GuildDetailsModel rather than the
     * GuildInfoModel of getOrganizeInfo.
     */
    fun myOrganizeInfo(uid: Int): Observable<GuildDetailsModel> {
        return SimpleDataSource<GuildDetailsModel>(

            source = {
                apiService.myOrganizeInfo(uid).filterHttpCode()
            }

        ).observeData()
    }


    /**
     * organize_id is an Int here, while most other methods take it as a String; admins is sent as
     * one field value.
     */
    fun addOrgAdmin(organize_id: Int, admins: String): Observable<Any> {
        return SimpleDataSource<Any>(

            source = {
                apiService.addOrgAdmin(organize_id, admins).filterHttpCode()
            }

        ).observeData()
    }

    /**
     * handler and organize_id are Ints, admin a String; all three are forwarded unchanged.
     */
    fun delOrgMember(organize_id: Int, handler: Int, admin: String): Observable<Any> {
        return SimpleDataSource<Any>(

            source = {
                apiService.delOrgMember(organize_id, handler, admin).filterHttpCode()
            }

        ).observeData()
    }


    /**
     * Identified by uid only; the payload is untyped.
     */
    fun upgradeOrganize(uid: Int): Observable<Any> {
        return SimpleDataSource<Any>(

            source = {
                apiService.upgradeOrganize(uid).filterHttpCode()
            }

        ).observeData()
    }

    /**
     * listFilterHttpCode unwraps the CommonListResult into a List of ApplyMemberModel.
     */
    fun getApplyList(uid: Int): Observable<List<ApplyMemberModel>> {
        return SimpleDataSource<List<ApplyMemberModel>>(

            source = {
                apiService.getApplyList(uid).listFilterHttpCode()
            }

        ).observeData()
    }

    /**
     * uid lands in the service parameter applyUid, which still goes on the wire as uid; the other
     * four values are forwarded unchanged.
     */
    fun dealGuildApply(
        uid: Int,
        organize_id: String,
        invited_log_id: String,
        form: String,
        isAgent: Int
    ): Observable<Any> {
        return SimpleDataSource<Any>(

            source = {
                apiService.dealGuildApply(uid, organize_id, invited_log_id, form, isAgent).filterHttpCode()
            }

        ).observeData()
    }

    /**
     * The payload is a raw Map<String, String>, so callers read status values by key themselves.
     */
    fun getGuildApplyStatus(uid: Int, log_id: String): Observable<Map<String, String>> {
        return SimpleDataSource<Map<String, String>>(

            source = {
                apiService.getGuildApplyStatus(uid, log_id).filterHttpCode()
            }

        ).observeData()
    }

    /**
     * guildName, guildCover and guildStatement become the form fields name, cover and statement.
     */
    fun editOrganizeDatum(uid: Int, guildName: String, guildCover: String, guildStatement: String): Observable<CreateGuildModel> {
        return SimpleDataSource<CreateGuildModel>(

            source = {
                apiService.editOrganizeDatum(uid, guildName, guildCover, guildStatement).filterHttpCode()
            }

        ).observeData()
    }

    /**
     * No uid is sent; the record is identified by log_id alone.
     */
    fun inviteUserOperate(log_id: String, isAgent: Int): Observable<Any> {
        return SimpleDataSource<Any>(

            source = {
                apiService.inviteUserOperate(log_id, isAgent).filterHttpCode()
            }

        ).observeData()
    }

    /**
     * Unlike most methods here, uid is taken as a String.
     */
    fun checkIsForbidden(uid: String): Observable<BannedTalkBean> {
        return SimpleDataSource<BannedTalkBean>(

            source = {
                apiService.checkIsForbidden(uid).filterHttpCode()
            }

        ).observeData()
    }

    /**
     * Returns AllGuildMemberBean from an endpoint outside the /q103 path used by the other
     * methods.
     */
    fun organizeUserList(organize_id: String): Observable<AllGuildMemberBean> {
        return SimpleDataSource<AllGuildMemberBean>(

            source = {
                apiService.organizeUserList(organize_id).filterHttpCode()
            }

        ).observeData()
    }

    /**
     * uid is sent as handler and bannedId as id.
     */
    fun unforbiddenTalk(uid: Int, bannedId: String): Observable<Any> {
        return SimpleDataSource<Any>(

            source = {
                apiService.unforbiddenTalk(uid, bannedId).filterHttpCode()
            }

        ).observeData()
    }

    /**
     * Identified by uid only; no organize id is sent.
     */
    fun destroyOrganize(uid: Int): Observable<Any> {
        return SimpleDataSource<Any>(

            source = {
                apiService.destroyOrganize(uid).filterHttpCode()
            }

        ).observeData()
    }

    /**
     * Same endpoint as searchOrganize, without the level field.
     */
    fun organizeList(uid: Int, search: String): Observable<List<GuildListModel>> {
        return SimpleDataSource<List<GuildListModel>>(

            source = {
                apiService.organizeList(uid, search).listFilterHttpCode()
            }

        ).observeData()
    }


    /**
     * Uses filterHttpCode, not listFilterHttpCode, because the service wraps this list in
     * CommonParseModel rather than CommonListResult.
     */
    fun searchMemberList(
        uid: Int,
        searchId: String,
        is_new: String
    ): Observable<List<GuildMemberListModel.MemeberBean>> {
        return SimpleDataSource<List<GuildMemberListModel.MemeberBean>>(
            source = {
                apiService.searchMemberList(
                        uid,
                        searchId,
                        is_new
                    ).filterHttpCode()
            }
        ).observeData()
    }

}
