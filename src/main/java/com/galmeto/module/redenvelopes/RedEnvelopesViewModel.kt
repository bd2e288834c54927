/*
 * Sends group red envelopes, loads the red-envelope config and loads who opened one group red
 * envelope. Each call gets RedEnvelopesReposity through getRepo, subscribes to the request and
 * writes the result into a lazily created LiveData that the UI observes. Because each result is
 * assigned through value, results must arrive on the main thread. Only a failed send is reported,
 * through showToastLiveData; the other two requests ignore errors.
 */
package com.galmeto.module.redenvelopes

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.RedEnvelopesAssignConfig
import com.galmeto.base.bean.RedEnvelopesInfo
import com.galmeto.base.bean.RedEnvelopesOpenDetail
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.redenvelopes.RedEnvelopesReposity

class RedEnvelopesViewModel(application: Application, data: Bundle?) : BaseViewModel(application, data) {

    val sendLiveData: MutableLiveData<RedEnvelopesInfo> by lazy { MutableLiveData<RedEnvelopesInfo>() }
    val redConfigLiveData: MutableLiveData<RedEnvelopesAssignConfig> by lazy { MutableLiveData<RedEnvelopesAssignConfig>() }
    val groupDetailLiveData: MutableLiveData<RedEnvelopesOpenDetail> by lazy { MutableLiveData<RedEnvelopesOpenDetail>() }

    /**
     * 发送群聊红包
     */
    fun sendRedEnvelope(
        groupId: String, totalMoney: String, totalNum: String, sendWord: String
    ) {
        // The current user from UserInfoManager is the sender. On error the toast shows the fixed
        // prefix followed by the exception message.
        getRepo(RedEnvelopesReposity::class.java).sendGroupRed(
            UserInfoManager.getUserId(), groupId, totalMoney, totalNum, sendWord
        ).subscribe({ info -> sendLiveData.value = info }, { t ->
            showToastLiveData.value = "红包发送失败:" + t.message
        })
    }

    /**
     * 获取配置
     */
    fun fetchRedConfig() {
        // On error nothing is posted, so redConfigLiveData keeps its previous value.
        getRepo(RedEnvelopesReposity::class.java).getRedConfig().subscribe({ assignConfig ->
            redConfigLiveData.value = assignConfig
        }, { })
    }

    /**
     * 获取某一个群具体某一个红包被哪些人抢了
     */
    fun fetchGroupRedDetail(groupId: String?, redId:String?) {
        // When either id is missing, no request is made and null is posted, so observers of
        // groupDetailLiveData must handle a null value.
        if (groupId == null || redId == null){
            groupDetailLiveData.value = null
            return
        }
        getRepo(RedEnvelopesReposity::class.java).getGroupRedList(
            UserInfoManager.getUserId(), groupId, redId
        ).subscribe({ openDetail ->
            groupDetailLiveData.value = openDetail
        }, { })
    }

}
