/*
 * Decides when to show a send-gift tip and keeps that state in the user SharedPreferences through
 * SpUtil. registerShowTopCall must come first: it stores the callback and loads the saved
 * timestamp and first-shown flag, and before that the flags stay false. Each try method checks the
 * user's level and WeChat binding, and any that passes calls markShownAndShow. That method sets
 * the flags, saves them and runs the callback on the main dispatcher. tryShowForLevelOne shows at
 * most once ever; the other two show at most once per calendar day.
 */
package com.galmeto.live.room.ViewerActivity

import com.quararen.ut.SpUtil
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.helper.UserInfoManager

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SendGiftTipHelper {

    /**
     * Epoch millis of the last show; 0 means never shown.
     */
    private var lastSendGiftTipTime: Long = 0
    private var isShownToday = false
    private var isShownFirst = false
    private var showTopCallback: (() -> Unit)? = null


    // 送礼提示的存储键
    private var sendGiftTipKey = "showSendGiftTip"
    private var sendGiftTipFirstKey = "showSendGiftTipFirst"

    private fun loadState() {
        lastSendGiftTipTime = SpUtil.getInstance(SPConstant.User.spName).getLong(sendGiftTipKey)
        isShownFirst = SpUtil.getInstance(SPConstant.User.spName).getBoolean(sendGiftTipFirstKey)
        if (lastSendGiftTipTime == 0L) {
            isShownToday = false
        } else {
            val today = Calendar.getInstance()
            val thatDay = Calendar.getInstance().apply {
                time = Date(lastSendGiftTipTime)
            }

            // Compares year and day-of-year in the default time zone; a tip shown on 31 Dec and
            // checked on 1 Jan gives false.
            isShownToday = thatDay.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                    thatDay.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
        }
    }

    private fun markShownAndShow() {
        isShownToday = true
        // 记录已显示过一次
        isShownFirst = true
        SpUtil.getInstance(SPConstant.User.spName).putBoolean(sendGiftTipFirstKey, true)
        SpUtil.getInstance(SPConstant.User.spName).putLong(sendGiftTipKey, System.currentTimeMillis())
        // The callback is read when the coroutine runs, so clearing it first drops the show even
        // though the state is already saved.
        GlobalScope.launch(Dispatchers.Main) {
            showTopCallback?.invoke()
        }
    }

    fun tryShowForLevelOne() {
        if (this.isShownFirst) return
        if ((UserInfoManager.getUserInfo()?.level ?: 0) != 1) return
        // Level one needs a bound WeChat account here, while tryShowOnCount needs it unbound.
        if (UserInfoManager.getUserInfo()?.isUidBindWeiXin == true) {
            markShownAndShow()
        }
    }

    fun tryShowForLevelTwo() {
        if (this.isShownToday) return
        // Missing user info counts as level 0, so it never shows.
        if ((UserInfoManager.getUserInfo()?.level ?: 0) == 2) {
            markShownAndShow()
        }
    }

    /**
     * 次数大于等于2次且等级小于等于1且未绑定微信时显示提示
     */
    fun tryShowOnCount(count: Int) {
        if (this.isShownToday) return
        val level = UserInfoManager.getUserInfo()?.level ?: 0
        val isBindWx = UserInfoManager.getUserInfo()?.isUidBindWeiXin ?: false
        // For example, count 2 at level 0 and unbound shows the tip, while count 1 does not.
        if (count >= 2 && level <= 1 && !isBindWx) {
            markShownAndShow()
        }
    }

    fun registerShowTopCall(showTopCall: () -> Unit) {
        this.showTopCallback = showTopCall
        loadState()
    }

    fun clearShowTopCall() {
        // Clearing keeps the loaded flags, so the once-per-day and once-ever limits still hold in
        // memory.
        this.showTopCallback = null
    }


}
