/*
 * Tracks which tab is selected and whether the page is visible, and keeps the shared list video
 * player in step with both. switchTab and setPageVisible(false) pause the player if it is playing.
 * pageLiveData reports whether tab index 2 is current, and it is cleared when the page is hidden.
 */
package com.quararen.moment.dynamic

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenrinor.player.video.list.ListEngineManager
import com.quararen.frame.mvvm.architecture.BaseViewModel

class DynamicPageVm(application: Application) : BaseViewModel(application, null) {

    val pageLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    val changeIndicationColor by lazy {
        MutableLiveData<Int>()
    }

    /**
     * The setter is private, so only switchTab changes it, and setPageVisible reads the last
     * selected tab.
     */
    var tabIndex = 0
        private set

    fun switchTab(index: Int) {
        tabIndex = index
        pageLiveData.value = index == 2
        changeIndicationColor.value = index
        if (ListEngineManager.currentPlayer?.isPlaying == true) {
            ListEngineManager.currentPlayer?.pause()
        }
    }

    fun setPageVisible(visible: Boolean) {
        if (visible) {//展示了界面
            // When the page returns, a player that was started is prepared again asynchronously;
            // it is not resumed here.
            if (ListEngineManager.currentPlayer?.isStarted == true) {
                ListEngineManager.currentPlayer?.prepareAsync()
            }
            if (tabIndex == 2) {
                pageLiveData.value = visible
            }
        } else {
            if (ListEngineManager.currentPlayer?.isPlaying == true) {
                ListEngineManager.currentPlayer?.pause()
            }
            // The value is only written when it is true, so observers get no repeated false.
            if (pageLiveData.value == true) {
                pageLiveData.value = false
            }
        }

    }
}
