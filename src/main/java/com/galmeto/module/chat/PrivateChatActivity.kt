/*
 * Hosts the one-to-one chat screen on top of BaseChatActivity, routed at /message/private_chat. It
 * observes the view model's follow, blacklist, user-info and last-moment LiveData. From these it
 * refreshes the options menu, sets the title from the peer's nickname and opens the gift dialog
 * when the last moment belongs to an anchor. The input bar offers share-gift and video-group
 * actions, plus guild invitation for users whose guild type ranks above Normal. A user-type
 * listener rebuilds those actions, and lifecycle overrides wrap the base calls with NBS tracing
 * hooks.
 */
package com.galmeto.module.chat

import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.toast.ToastUtil
import com.quararen.ut.callback.Callback
import com.galmeto.base.bean.OrganizeUserTypeBean
import com.galmeto.base.constants.UserType
import com.galmeto.base.helper.GuildInfoManager
import com.galmeto.chatinput.ChatInputView
import com.galmeto.chatinput.bean.OperateAction

@NBSInstrumented
@Route(path = "/message/private_chat")
class PrivateChatActivity : BaseChatActivity<PrivateChatViewModel>() {
    lateinit var traceUnit: NBSTraceUnit

    override fun onOperateActionClick(item: OperateAction): Boolean {
        // The view model's onPageShown runs before any action is handled. Base actions take
        // priority, and returning true marks the click as consumed.
        viewModel.onPageShown()
        if (super.onOperateActionClick(item)) return true
        return when (item.intent.action) {
            "action_invite_guild" -> {
                //邀请用户加入公会
                if (GuildInfoManager.userType > UserType.Normal.type) {
                    viewModel.inviteToGuild()
                } else {
                    ToastUtil.show(this, "请先加入公会")
                }
                true
            }
            else -> false
        }
    }

    /**
     * 观察livedata
     */
    override fun observeLiveData() {
        super.observeLiveData()
        // Follow and blacklist changes only invalidate the options menu, so the menu is rebuilt
        // from the current state.
        viewModel.followStatuLiveData.observe(this, Observer {
            invalidateOptionsMenu()
        })
        viewModel.blackStatuLiveData.observe(this, Observer {
            invalidateOptionsMenu()
        })
        viewModel.userInfoLiveData.observe(this, Observer {
            // The title follows the peer's nickname each time user info is emitted.
            title = it!!.nickname
        })
        viewModel.lastMomentLiveData.observe(this, Observer {
            if (it!!.isIsAnchor()) {
                // The gift dialog is opened for the peer id passed in the conv_peer extra.
                showGiftDialog(intent.getStringExtra("conv_peer")!!)
            }
        })
    }


    private val userTypeChangeListener = object : Callback<OrganizeUserTypeBean>() {
        override fun a(userType: OrganizeUserTypeBean?) {
            // Only a non-null type rebuilds the input view's actions. It re-runs getOperateActions
            // so the invite entry matches the current guild user type.
            if (userType != null) {
                findViewById<ChatInputView>(R.id.inputView).replaceOperateActions(getOperateActions())
            }
        }

    }

    override fun onDestroy() {
        GuildInfoManager.registUserTypeListener(userTypeChangeListener, false)
        super.onDestroy()
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        super.setViewData(savedInstanceState)
        //设置数据

        GuildInfoManager.registUserTypeListener(userTypeChangeListener, false)
        // The listener is registered first, and then the view model is told the page is shown.
        viewModel.onPageShown()
    }

    override fun onInviteCancel() {
        super.onInviteCancel()
        // After an invite is cancelled, the organization user type is requested again.
        viewModel.requestOrganizeUserType()
    }

    override fun getOperateActions(): List<OperateAction> {
        // For example, a Normal user gets two actions, share gift and video group. Any higher type
        // also gets the invite action as a third.
        val actions = arrayListOf<OperateAction>()
        actions.add(OperateActionFactory.shareGift)
        actions.add(OperateActionFactory.videoGroup)
        if (GuildInfoManager.userType > UserType.Normal.type) {
            actions.add(OperateActionFactory.inviteGuild)
        }
        return actions
    }

    override fun isSupportDark(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before the base onCreate and the end marker follows it, so the pair
        // brackets the activity creation.
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()

    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

}
