/*
 * Wraps each red-envelope request in a SimpleDataSource and returns its observeData() stream, so
 * every call yields its own Observable. Each method calls the inherited apiService inside the
 * source lambda and forwards its parameters in the order they are declared. Seven of the eight
 * methods apply filterHttpCode and declare a plain bean type as their result. openRoomRedPack uses
 * onlyFilterHttpCode instead and keeps the CommonParseModel wrapper. The class holds no state of
 * its own.
 */
package com.galmeto.base.service.redenvelopes

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.RedEnvelopesAssignConfig
import com.galmeto.base.bean.RedEnvelopesInfo
import com.galmeto.base.bean.RedEnvelopesOpenDetail
import com.galmeto.base.bean.RedEnvelopesOpenResult
import com.galmeto.base.bean.RedpacketModel
import com.galmeto.base.bean.RoomRedpackOpenResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

class RedEnvelopesReposity : BaseReposity<RedEnvelopesService>() {

    /**
     * Takes the same five values as receiveGroupRed, but with group_id before group_red_id; both
     * are Strings, so swapping them at a call site still compiles.
     */
    fun checkRedPackStatus(
        uid: Int,
        nickname: String,
        group_id: String,
        group_red_id: String,
        sender: String
    ): Observable<RedEnvelopesOpenResult> {
        return SimpleDataSource<RedEnvelopesOpenResult>(
            source = {
                apiService.checkRedPackStatus(uid, nickname, group_id, group_red_id, sender).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Identifies one group envelope by the pair group_id and group_red_id, asked for on behalf of
     * uid.
     */
    fun getGroupRedList(
        uid: Int,
        group_id: String,
        group_red_id: String
    ): Observable<RedEnvelopesOpenDetail> {
        return SimpleDataSource<RedEnvelopesOpenDetail>(
            source = {
                apiService.getGroupRedList(
                    uid,
                    group_id,
                    group_red_id
                ).filterHttpCode()
            }
        ).observeData()
    }

    fun getRedConfig(): Observable<RedEnvelopesAssignConfig> {
        return SimpleDataSource<RedEnvelopesAssignConfig>(
            source = {
                apiService.getRedConfig().filterHttpCode()
            }
        ).observeData()
    }

    /**
     * 打开房间红包
     */
    fun openRoomRedPack(
        uid: Int,
        flag: String
    ): Observable<CommonParseModel<RoomRedpackOpenResult>> {
        // Because the stream type keeps CommonParseModel, the caller receives the whole wrapped
        // response rather than only the inner RoomRedpackOpenResult, unlike the other methods
        // here.
        return SimpleDataSource<CommonParseModel<RoomRedpackOpenResult>>(
            source = {
                apiService.openRoomRedPack(
                    uid,
                    flag
                ).onlyFilterHttpCode()
            }
        ).observeData()
    }

    /**
     * group_red_ids is a single String passed through unchanged, so any set of ids must already be
     * encoded in it by the caller.
     */
    fun queryRedEnvelopes(uid: Int, group_red_ids: String): Observable<RedEnvelopesInfo> {
        return SimpleDataSource<RedEnvelopesInfo>(
            source = {
                apiService.queryRedEnvelopes(uid, group_red_ids).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * Same arguments as checkRedPackStatus, but here group_red_id comes before group_id.
     */
    fun receiveGroupRed(
        uid: Int,
        nickname: String,
        group_red_id: String,
        group_id: String,
        sender: String
    ): Observable<RedEnvelopesOpenResult> {
        return SimpleDataSource<RedEnvelopesOpenResult>(
            source = {
                apiService.receiveGroupRed(
                    uid,
                    nickname,
                    group_red_id,
                    group_id,
                    sender
                ).filterHttpCode()
            }
        ).observeData()
    }

    /**
     * total_money, total_num and send_word are forwarded as Strings without parsing or range
     * checks in this method.
     */
    fun sendGroupRed(
        uid: Int,
        group_id: String,
        total_money: String,
        total_num: String,
        send_word: String
    ): Observable<RedEnvelopesInfo> {
        return SimpleDataSource<RedEnvelopesInfo>(
            source = {
                apiService.sendGroupRed(
                    uid,
                    group_id,
                    total_money,
                    total_num,
                    send_word
                ).filterHttpCode()
            }
        ).observeData()
    }


    /**
     * Only uid is an Int; auid, nick, coin and num are forwarded unchecked as Strings, and the
     * result is a RedpacketModel rather than RedEnvelopesInfo.
     */
    fun sendRoomRedPack(
        uid: Int,
        auid: String,
        nick: String,
        coin: String,
        num: String
    ): Observable<RedpacketModel> {
        return SimpleDataSource<RedpacketModel>(
            source = {
                apiService.sendRoomRedPack(
                    uid,
                    auid,
                    nick,
                    coin,
                    num
                ).filterHttpCode()
            }
        ).observeData()
    }
}
