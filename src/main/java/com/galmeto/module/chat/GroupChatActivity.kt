/*
 * Group chat screen built on BaseChatActivity. It adds a red-envelope input action, a group-detail
 * menu entry and ban handling on the input view. Tapping the red-envelope action opens
 * "/redenvelopes/send" under a request code. onActivityResult turns the returned info into a
 * RedEnvelopesMessage and sends it through the view model. LiveData observers keep the title and
 * the banned state of the input view current. EventBus handlers rename the screen, post sent
 * messages to the view model, and close the screen when the guild is destroyed.
 */
package com.galmeto.module.chat

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.prouter.PRouter
import com.quararen.ut.helper.RequestCodeCreator
import com.calrovel.live.silent.BannedChatHelper
import com.galmeto.base.bean.RedEnvelopesInfo
import com.galmeto.base.bean.event.MessageEvent
import com.galmeto.base.event.EventGuildDestroy
import com.galmeto.base.event.EventMessageSend
import com.galmeto.base.helper.GuildInfoManager
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.msg.custom.RedEnvelopesMessage
import com.galmeto.base.service.redenvelopes.EnvelopesConfig
import com.galmeto.chatinput.ChatInputView
import com.galmeto.chatinput.bean.OperateAction
import org.greenrobot.eventbus.Subscribe

@Route(path = "/message/group_chat")
class GroupChatActivity : BaseChatActivity<GroupChatViewModel>() {
    /**
     * Made once per instance; onActivityResult compares against it to recognise the red-envelope
     * result.
     */
    private val redEnvelopesRequestCode = RequestCodeCreator.generate()

    override fun onOperateActionClick(item: OperateAction): Boolean {
        // Actions the base class consumes stop here before the red-envelope check.
        if (super.onOperateActionClick(item)) return true

        when (item.intent.action) {
            "action_redenvelopes" -> {
                val config =
                    EnvelopesConfig(GuildInfoManager.groupId)
                // The description reads "the guild has N members", filled with the view model's
                // member count.
                config.des2 = String.format("公会共%s人", viewModel.getMemberCount())
                config.showMarkWord = true
                config.defaultMarkWord = "恭喜发财，大吉大利"
                config.showBottonLayout = true
                ARouter.getInstance()
                        .build("/redenvelopes/send")
                        .withSerializable("EnvelopesConfig", config)
                        .navigation(this, redEnvelopesRequestCode)
                return true
            }
            else -> return false
        }
    }

    override fun initView(rootView: View?) {
        super.initView(rootView)

        // Asks the view model for the current ban state once the base view is set up.
        viewModel.checkForbidden()
    }

    override fun getOperateActions(): List<OperateAction> {
        // The order here is the order in which the actions are listed.
        return mutableListOf<OperateAction>().apply {
            add(OperateActionFactory.actionAlbum)
            add(OperateActionFactory.actionPhoto)
            add(OperateActionFactory.actionRedEnvelopes)
        }
    }

    override fun requestMenuId(): Int {
        return R.menu.menu_chat_group
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens the guild detail screen and consumes the click; other items go to the superclass.
        if (item!!.itemId == R.id.groupDetail) {
            PRouter.navigation(
                this,
                "/guild/GuildDetails"
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Subscribe
    fun onEvent(messageEvent: MessageEvent) {
        // For a rename event the model carries the new name, which is shown through toString().
        if (messageEvent.message == "modify_guild_name") {
            title = messageEvent.model.toString()
        }
    }

    override fun observeLiveData() {
        super.observeLiveData()
        viewModel.convInfoLiveData.observe(this, Observer {
            if (it != null) {
                title = it.groupName
            }
        })

        // 被禁言
        viewModel.bannedLiveData.observe(this, Observer {
            // Only a ban aimed at the current user locks the input. The text shows the formatted
            // remaining duration, and the countdown is then started.
            if (it != null && it.forbidden_uid == UserInfoManager.getUserId()) {
                findViewById<ChatInputView>(R.id.inputView).applyBannedState(true)
                findViewById<ChatInputView>(R.id.inputView).setBannedText(
                    String.format(
                        "禁言中，约%s后解禁",
                        BannedChatHelper.formatDuration(it.times)
                    )
                )
                BannedChatHelper.instance.checkBanned()// 开始计时
            }
        })

        // 解禁
        viewModel.unbannedLiveData.observe(this, Observer {
            // Any unban emission unlocks the input, whatever its payload.
            findViewById<ChatInputView>(R.id.inputView).applyBannedState(false)
        })

        // 禁言状态
        viewModel.bannedSendLiveData.observe(this, Observer { it ->
            it?.also {
                // Applies the reported state in both directions; the countdown text is set only
                // while banned.
                findViewById<ChatInputView>(R.id.inputView).applyBannedState(it.is_forbidden)
                // 禁言
                if (it.is_forbidden) {
                    findViewById<ChatInputView>(R.id.inputView).setBannedText(
                        String.format(
                            "禁言中，约%s后解禁", BannedChatHelper
                                .formatDuration(it.left_time)
                        )
                    )
                }
            }
        })

    }

    @Subscribe
    fun onEvent(event: EventMessageSend) {
        // Messages sent elsewhere are handed to the view model so they appear in this chat.
        viewModel.postNewMessage(event.imMessage)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The !! on data throws if an OK result arrives without an intent; the cast expects a
        // RedEnvelopesInfo extra.
        if (resultCode == Activity.RESULT_OK && requestCode == redEnvelopesRequestCode) {
            val info = data!!.getSerializableExtra("RedEnvelopesSendResult") as RedEnvelopesInfo
            val message = RedEnvelopesMessage(info)
            viewModel.sendMessage(message)
        }
    }

    @Subscribe
    fun onEvent(event: EventGuildDestroy) {
        // Closes the chat because the guild it belongs to no longer exists.
        finish()
    }

    override fun isSupportDark(): Boolean {
        return true
    }
}
