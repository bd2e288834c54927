/*
 * Fetches a SendTop list for a uid and type through RoomReposity.giveGiftList. It keeps the
 * response's total in a field and publishes the data list through one MutableLiveData, where a
 * null value means the request failed.
 */
package com.galmeto.live.room.dialog

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.SendTop
import com.galmeto.base.service.room.RoomReposity

class SendTopVm(app: Application, bundle: Bundle?) : BaseViewModel(app) {

    private var total: String = "0"

    fun setTotal(total: String) {
        this.total = total
    }

    fun getTotal(): String {
        return total
    }

    private val sendTopLiveData: MutableLiveData<List<SendTop>> by lazy {
        MutableLiveData<List<SendTop>>()
    }

    @SuppressLint("CheckResult")
    fun loadSendTop(uid: String, type: String) {
        getRepo(RoomReposity::class.java)
            .giveGiftList(uid, type)
            .subscribe({
                // The total is stored before the list is published, so an observer that calls
                // getTotal when the list arrives sees this response's total; a null total becomes
                // "0".
                setTotal(it.total ?: "0")
                getSendTopLiveData2().value = it.data
            },
                {
                    it.printStackTrace()
                    getSendTopLiveData2().value = null
                })
    }

    fun getSendTopLiveData2(): MutableLiveData<List<SendTop>> {
        return sendTopLiveData
    }


}
