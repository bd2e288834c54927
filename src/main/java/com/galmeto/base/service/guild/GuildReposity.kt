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
 * Repository over GuildService. Each method wraps one remote call in a SimpleDataSource and
 * returns the result of observeData(). Nothing is cached or merged here, so every subscription
 * goes to the network.
 */
class GuildReposity : BaseReposity<GuildService>() {
    fun inviteOrganize(
        uid: Int,
        invited_uid: Int
    ): Observable<InviteModel> {
        // The filterHttpCode wrapper is what unwraps CommonParseModel to the bare InviteModel.
        // Calling apiService directly would hand callers the envelope instead.
        return SimpleDataSource<InviteModel>(
            source = {
                filterHttpCode(
                    apiService.inviteOrganize(
                        uid,
                        invited_uid
                    )
                )
            }
        ).observeData()
    }

    /**
     * Posts to the same /q103/organizeList endpoint as organizeList, with an extra level field.
     * Results go through listFilterHttpCode because the service returns a CommonListResult rather
     * than a CommonParseModel.
     */
    fun searchOrganize(
        uid: Int,
        level: Int,
        search: String
    ): Observable<MutableList<GuildListModel>> {
        return SimpleDataSource<MutableList<GuildListModel>>(
            source = {
                listFilterHttpCode(
                    apiService.searchOrganize(
                        uid,
                        level,
                        search
                    )
                )
            }
        ).observeData()
    }

    /**
     * Shares the /q103/organizeMemberList endpoint with searchMemberList. This one parses the body
     * as a GuildMemberListModel; searchMemberList parses it as a list of MemeberBean.
     */
    fun organizeMemberList(
        uid: Int,
        searchId: String,
        is_new: String
    ): Observable<GuildMemberListModel> {
        return SimpleDataSource<GuildMemberListModel>(
            source = {
                filterHttpCode(
                    apiService.organizeMemberList(
                        uid,
                        searchId,
                        is_new
                    )
                )
            }
        ).observeData()
    }


    /**
     * The value passed as memberId is sent in the form field "uid", not in a field named after the
     * member.
     */
    fun organizeMemberDetails(
        memberId: String
    ): Observable<GuildMemberModel> {
        return SimpleDataSource<GuildMemberModel>(
            source = {
                filterHttpCode(
                    apiService.organizeMemberDetails(
                        memberId
                    )
                )
            }
        ).observeData()
    }

    /**
     * The leave_id argument is posted as the "uid" field.
     */
    fun leaveOrganizeMember(
        organize_id: String,
        leave_id: String,
        out_form: String
    ): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                filterHttpCode(
                    apiService.leaveOrganizeMember(
                        organize_id,
                        leave_id,
                        out_form
                    )
                )
            }
        ).observeData()
    }

    fun organizeApply(
        uid: Int,
        organizeId: String
    ): Observable<Any> {
        return SimpleDataSource<Any>(
            source = {
                filterHttpCode(
                    apiService.organizeApply(
                        uid,
                        organizeId
                    )
                )
            }
        ).observeData()
    }

    fun getOrganizeInfo(
        uid: Int,
        organize_id: String
    ): Observable<GuildInfoModel> {
        return SimpleDataSource<GuildInfoModel>(
            source = {
                filterHttpCode(
                    apiService.getOrganizeInfo(
                        uid,
                        organize_id
                    )
                )
            }
        ).observeData()
    }

    /**
     * The response is parsed as GuildDetailsModel. getOrganizeInfo parses its response as
     * GuildInfoModel instead.
     */
    fun myOrganizeInfo(uid: Int): Observable<GuildDetailsModel> {
        return SimpleDataSource<GuildDetailsModel>(

            source = {
                filterHttpCode(
                    apiService.myOrganizeInfo(uid)
                )
            }

        ).observeData()
    }


    /**
     * Here organize_id is an Int, while most other calls take it as a String.
     */
    fun addOrgAdmin(organize_id: Int, admins: String): Observable<Any> {
        return SimpleDataSource<Any>(

            source = {
                filterHttpCode(
                    apiService.addOrgAdmin(organize_id, admins)
                )
            }

        ).observeData()
    }

    /**
     * The handler value is sent as its own form field, alongside the "admin" string.
     */
    fun delOrgMember(organize_id: Int, handler: Int, admin: String): Observable<Any> {
        return SimpleDataSource<Any>(

            source = {
                filterHttpCode(
                    apiService.delOrgMember(organize_id, handler, admin)
                )
            }

        ).observeData()
    }


    fun upgradeOrganize(uid: Int): Observable<Any> {
        return SimpleDataSource<Any>(

            source = {
                filterHttpCode(
                    apiService.upgradeOrganize(uid)
                )
            }

        ).observeData()
    }

    /**
     * The endpoint is /q103/organizeApplyList, so a list result goes through listFilterHttpCode.
     */
    fun getApplyList(uid: Int): Observable<MutableList<ApplyMemberModel>> {
        return SimpleDataSource<MutableList<ApplyMemberModel>>(

            source = {
                listFilterHttpCode(
                    apiService.getApplyList(uid)
                )
            }

        ).observeData()
    }

    /**
     * The five arguments map one to one, in order, onto dealGuildApply's form fields, starting
     * with "uid".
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
                filterHttpCode(
                    apiService.dealGuildApply(uid, organize_id, invited_log_id, form, isAgent)
                )
            }

        ).observeData()
    }

    /**
     * The result is a raw string-to-string map taken from the parsed body, with no typed model.
     */
    fun getGuildApplyStatus(uid: Int, log_id: String): Observable<Map<String, String>> {
        return SimpleDataSource<Map<String, String>>(

            source = {
                filterHttpCode(
                    apiService.getGuildApplyStatus(uid, log_id)
                )
            }

        ).observeData()
    }

    /**
     * guildName, guildCover and guildStatement are posted as "name", "cover" and "statement".
     */
    fun editOrganizeDatum(uid: Int, guildName: String, guildCover: String, guildStatement: String): Observable<CreateGuildModel> {
        return SimpleDataSource<CreateGuildModel>(

            source = {
                filterHttpCode(
                    apiService.editOrganizeDatum(uid, guildName, guildCover, guildStatement)
                )
            }

        ).observeData()
    }

    fun inviteUserOperate(log_id: String, isAgent: Int): Observable<Any> {
        return SimpleDataSource<Any>(

            source = {
                filterHttpCode(
                    apiService.inviteUserOperate(log_id, isAgent)
                )
            }

        ).observeData()
    }

    /**
     * Unlike most calls here, uid is a String.
     */
    fun checkIsForbidden(uid: String): Observable<BannedTalkBean> {
        return SimpleDataSource<BannedTalkBean>(

            source = {
                filterHttpCode(
                    apiService.checkIsForbidden(uid)
                )
            }

        ).observeData()
    }

    /**
     * This call goes through the /v5/qiyu500 endpoint; the others use /q103.
     */
    fun organizeUserList(organize_id: String): Observable<AllGuildMemberBean> {
        return SimpleDataSource<AllGuildMemberBean>(

            source = {
                filterHttpCode(
                    apiService.organizeUserList(organize_id)
                )
            }

        ).observeData()
    }

    /**
     * The uid argument is posted as the "handler" field, and bannedId as "id".
     */
    fun unforbiddenTalk(uid: Int, bannedId: String): Observable<Any> {
        return SimpleDataSource<Any>(

            source = {
                filterHttpCode(
                    apiService.unforbiddenTalk(uid, bannedId)
                )
            }

        ).observeData()
    }

    fun destroyOrganize(uid: Int): Observable<Any> {
        return SimpleDataSource<Any>(

            source = {
                filterHttpCode(
                    apiService.destroyOrganize(uid)
                )
            }

        ).observeData()
    }

    /**
     * Same endpoint as searchOrganize but without the level field.
     */
    fun organizeList(uid: Int, search: String): Observable<MutableList<GuildListModel>> {
        return SimpleDataSource<MutableList<GuildListModel>>(

            source = {
                listFilterHttpCode(
                    apiService.organizeList(uid, search)
                )
            }

        ).observeData()
    }


    /**
     * Same endpoint and fields as organizeMemberList. The response body is parsed here as a plain
     * list of members.
     */
    fun searchMemberList(
        uid: Int,
        searchId: String,
        is_new: String
    ): Observable<List<GuildMemberListModel.MemeberBean>> {
        return SimpleDataSource<List<GuildMemberListModel.MemeberBean>>(
            source = {
                filterHttpCode(
                    apiService.searchMemberList(
                        uid,
                        searchId,
                        is_new
                    )
                )
            }
        ).observeData()
    }

}
