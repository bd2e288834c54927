package com.galmeto.module.chat

import android.content.Intent
import com.galmeto.chatinput.bean.OperateAction

/**
 * The chat screens' "more" panel buttons; each intent's action is what the screens' click
 * handlers switch on.
 */
object OperateActionFactory {
    val actionAlbum = OperateAction("相册", R.drawable.chat_action_album, Intent("action_pic"))
    val actionPhoto = OperateAction("拍照", R.drawable.chat_action_photo, Intent("action_camare"))
    val actionRedEnvelopes = OperateAction("红包", R.drawable.chat_action_red_envelopes, Intent("action_redenvelopes"))
    val shareGift = OperateAction("礼物", R.drawable.chat_action_gift, Intent("action_share_gift"))
    val videoGroup = OperateAction("视频", R.drawable.chat_action_video, Intent("action_video_group"))
    val inviteGuild = OperateAction("邀请入会", R.drawable.chat_action_invite, Intent("action_invite_guild"))
}
