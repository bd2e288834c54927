/*
 * Declares the recharge statistics POST, which sends uid and type as form fields and returns a
 * CommonParseModel<String>. The companion's recharge function fires that request through
 * RechargeReposity for the current user.
 */
package com.galmeto.base.service.recharge

import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RechargeService {

    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q102/rechargeStatistics")
    fun rechargeStatistics(
        @Field("uid") uid: String,
        @Field("type") type: String
    ): Observable<CommonParseModel<String>>

    companion object {
        // Gets the shared RechargeReposity from ReposityManager and converts the current user id
        // to a String, because the form field takes one; type is forwarded unchanged.
        fun recharge(type: String) {
            // The result and any error are discarded, so a failed statistics
            // call is never reported to the caller.
            ReposityManager.getInstance().getReposity(RechargeReposity::class.java)
                .rechargeStatistics(UserInfoManager.getUserId().toString(), type).subscribe({}, {})
        }
    }

}
