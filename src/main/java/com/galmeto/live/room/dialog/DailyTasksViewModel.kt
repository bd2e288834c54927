/*
 * Fetches task data and reports task completion through RoomReposity for the current user ID,
 * pushing results into lazily created LiveData that the dialogs observe. On failure either call
 * shows the error message as a toast and prints the stack trace, leaving its LiveData unchanged.
 */
package com.galmeto.live.room.dialog

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.DailyTask
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.room.RoomReposity
import io.reactivex.functions.Consumer

class DailyTasksViewModel(application: Application) : BaseViewModel(application) {
    val dailySilverTaskLivedata: MutableLiveData<DailyTask> by lazy { MutableLiveData<DailyTask>() }
    val finishTaskTaskLivedata: MutableLiveData<DailyTask.DailyTaskBean> by lazy { MutableLiveData<DailyTask.DailyTaskBean>() }

    @SuppressLint("CheckResult")
    fun loadDailySilverTask() {
        getRepo(RoomReposity::class.java)
                .getDailySilverTask(UserInfoManager.getUserId())
                .subscribe(Consumer {
                    // LiveData setValue only works on the main thread, so this relies on the
                    // stream delivering there.
                    dailySilverTaskLivedata.value = it
                }, Consumer {
                    it?.message?.asToast(getApplication())
                    it.printStackTrace()
                })
    }

    @SuppressLint("CheckResult")
    fun finishTask(item: DailyTask.DailyTaskBean) {
        getRepo(RoomReposity::class.java)
                .finishTask(UserInfoManager.getUserId(), item.flag)
                .subscribe(Consumer {
                    // Posts the submitted item rather than the server response, so observers learn
                    // which task was finished.
                    finishTaskTaskLivedata.value = item
                }, Consumer {
                    it?.message?.asToast(getApplication())
                    it.printStackTrace()
                })
    }
}
