package com.galmeto.module.chat.official

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.OfficialMsgBean
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.official.OfficialReposity
import com.quararen.frame.mvvm.architecture.BaseViewModel
import io.reactivex.functions.Consumer

/**
 * The official assistant's notices. They are fetched with posi "list", which also marks them read
 * on the server, so the Messages tab's official row loses its unread count.
 */
class OfficialMsgViewModel constructor(application: Application, data: Bundle?) : BaseViewModel(application, data) {
    val officialListLiveData by lazy { MutableLiveData<List<OfficialMsgBean>>() }

    @SuppressLint("CheckResult")
    fun loadAndMarkRead() {
        getRepo(OfficialReposity::class.java)
            .markOfficialMessageRead(UserInfoManager.getUserId(), 1)
            .subscribe(Consumer<List<OfficialMsgBean>> {
                officialListLiveData.value = it.sortedByDescending { notice -> notice.init_time }
            }, Consumer<Throwable> {
                officialListLiveData.value = emptyList()
            })
    }
}
