/*
 * Builds instant messages on conversations from the IM SDK and sends them. Most sendMessage
 * overloads put a command number and fields from the sender's profile into an ElemOption, often
 * with a MsgModel serialized to JSON under "msg", then hand the option to MessageBuilder to send.
 * Every conversation-taking method returns silently on a null conversation and invokes no
 * callback. C2C sending first checks the friend list through judgeFriend and adds the peer if
 * absent; only then does it send and mark the conversation read. isFollowed is per-instance state
 * that lets one overload send a single 266 message per MessageSender.
 */
package com.galmeto.base.msg

import com.quararen.json.JsonUtil
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.MsgModel
import com.galmeto.base.bean.UserInfo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.im.ElemOption
import com.galmeto.im.MessageBuilder
import com.galmeto.im.msg.IMMessage
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.message.TIMConversationExt
import com.tencent.imsdk.friendship.TIMFriend
import com.tencent.imsdk.friendship.TIMFriendRequest
import com.tencent.imsdk.friendship.TIMFriendResult

class MessageSender {
    /**
     * Set to true by the cmd-266 path of the liveUid overload. Once true, that overload drops
     * every later call for this instance, whatever its cmd. Nothing in this class sets it back to
     * false.
     */
    var isFollowed = false


    /**
     * 判断对方是否是好友 如果是好友 直接发送消息 不是就回调 加好友
     */
    private fun judgeFriend(peerId: String,
                            addFriendResult: AddFriendListener) {
        // The whole friend list is fetched on each call and searched linearly. Both outcomes reach
        // the caller only through addFriendResult, asynchronously.
        TIMFriendshipManager.getInstance().getFriendList(object : TIMValueCallBack<List<TIMFriend>> {
            override fun onError(code: Int, desc: String) {
                LogUtil.e("获取好友状态关系失败" + desc)
                // A failure to read the list is reported the same way as a failed add, so
                // sendC2CMessage simply does not send.
                addFriendResult.onAddFail(code, desc)
            }

            override fun onSuccess(timFriends: List<TIMFriend>) {
                // Matching uses exact identifier equality. The first match ends the search and
                // counts as success, with no add request.
                for (friend in timFriends) {
                    if (friend.identifier == peerId) {
                        addFriendResult.onAddSuccess()
                        return
                    }
                }
                // The peer is not in the list, so a friend request is made. Any SDK success is
                // treated as enough to proceed, and the TIMFriendResult content is not inspected.
                addFriend(peerId, object : TIMValueCallBack<TIMFriendResult> {
                    override fun onError(code: Int, desc: String) {
                        LogUtil.e("加好友关系失败" + desc)
                        addFriendResult.onAddFail(code, desc)
                    }

                    override fun onSuccess(timFriendResult: TIMFriendResult) {
                        addFriendResult.onAddSuccess()
                    }
                })
            }
        })
    }

    /**
     * 发送公会邀请消息
     */
    private fun sendMesg(conversation: TIMConversation?, timMessage: TIMMessage) {
        // With a null conversation the message is dropped without logging.
        if (conversation == null) {
            return
        }
        conversation!!.sendMessage(timMessage, object : TIMValueCallBack<TIMMessage> {
            override fun onError(code: Int, desc: String) {
                LogUtil.d("发送公会邀请消息失败" + code + desc)
            }

            // The conversation is marked read only after the SDK confirms the send, so a failed
            // send leaves read state as it was.
            override fun onSuccess(timMessage: TIMMessage) {
                setAllReadMessage(conversation)

            }
        })
    }

    /**
     * 将conversation的所有消息标记为已读
     */
    internal fun setAllReadMessage(conversation: TIMConversation?) {
        if (conversation == null) {
            return
        }
        // No specific message is passed here, unlike setReadMessage below. Errors and success are
        // both ignored, so a failed mark goes unnoticed.
        val conversationExt = TIMConversationExt(conversation)
        conversationExt.setReadMessage(null, object : TIMCallBack {
            override fun onError(i: Int, s: String?) {

            }

            override fun onSuccess() {

            }
        })
    }

    /**
     * Marks the conversation read relative to the given message instead of passing null. Results
     * are ignored.
     */
    private fun setReadMessage(conversation: TIMConversation?, timMessage: TIMMessage?) {
        val conversationExt = TIMConversationExt(conversation)
        conversationExt.setReadMessage(timMessage, object : TIMCallBack {
            override fun onError(i: Int, s: String?) {

            }

            override fun onSuccess() {

            }
        })
    }


    /**
     * 添加好友
     */
    fun addFriend(identifier: String, callBack: TIMValueCallBack<TIMFriendResult>) {
        // The identifier is set both in the constructor and on the field. Every request goes into
        // the fixed group "好友".
        val request = TIMFriendRequest(identifier)
        request.identifier = identifier
        request.friendGroup = "好友"
        TIMFriendshipManager.getInstance().addFriend(request, callBack)
    }

    /**
     * 发送C2C消息
     */
    fun sendC2CMessage(conversation: TIMConversation?, timMessage: TIMMessage, peerId: String) {
        // A null conversation returns before the friend check, so no list query or friend request
        // is made.
        if (conversation == null) {
            return
        }

        // The send runs inside the success callback. It happens asynchronously after the check or
        // add completes, not before this method returns.
        judgeFriend(peerId, object : AddFriendListener {
            override fun onAddSuccess() {
                //发送消息之前需要判断是否是好友
                conversation.sendMessage(timMessage, object : TIMValueCallBack<TIMMessage> {
                    override fun onError(code: Int, desc: String) {
                        LogUtil.d("发送c2c消息失败" + code + desc)
                    }

                    override fun onSuccess(timMessage: TIMMessage) {
                        setAllReadMessage(conversation)
                    }
                })
            }

            // If the friend check or add fails, the message is never sent and the failure is only
            // logged.
            override fun onAddFail(code: Int, dec: String) {
                LogUtil.e("发送c2c消息失败" + code + dec)
            }
        })


    }


    fun sendCustomMessage(conversation: TIMConversation?, cmd: Int, actionParam: String,
                          callback: TIMValueCallBack<TIMMessage>) {
        if (conversation == null) {
            return
        }
        // This option is created with TIMElemType.Custom and carries only the command and
        // actionParam, with no sender profile fields.
        MessageBuilder(conversation)
                .addOption(ElemOption(TIMElemType.Custom)
                        .add("userAction", cmd)
                        .add("actionParam", actionParam)
                ).send(callback)

    }

    /**
     * @param cmd      这个是消息的命令
     */
    fun sendMessage(conversation: TIMConversation?, cmd: Int, msg: String,
                    userInfo: UserInfo, callback: TIMValueCallBack<TIMMessage>?) {
        if (conversation == null) {
            return
        }
        // "userId" and "uid" both carry userInfo.uid, and the vip and medal images go under
        // "vip_2" and "onuse_2". The callback may be null.
        MessageBuilder(conversation).addOption(
                ElemOption()
                        .add("userAction", cmd)
                        .add("userId", userInfo.uid)
                        .add("nickName", userInfo.nickname)
                        .add("headPic", userInfo.avatar)
                        .add("uid", userInfo.uid)
                        .add("msg", msg)
                        .add("vip_2", userInfo.vip.onimg)
                        .add("onuse_2", userInfo.medals.onimg)
                        .add("adorable", userInfo.adorable)
                        .add("guardName", userInfo.guard_tag)
                        .add("is_good_number", userInfo.isIs_good_number)
                        .add("memberImg", userInfo.memberImg)).send(callback)
    }

    /**
     * 发送禁言等管理消息
     */
    fun sendMessageManager(conversation: TIMConversation?, cmd: Int, uid: String,
                           SilenceType: String, silenceTime: String, type: String) {
        if (conversation == null) {
            return
        }
        // The keys are those of the user-message layout, but here they carry management values:
        // the silence type under "nickName", the silence time under "headPic" and type under
        // "msg".
        val builder = MessageBuilder(conversation)
        val elemOption = ElemOption()
                .add("userAction", cmd)
                .add("userId", uid)
                .add("nickName", SilenceType)
                .add("headPic", silenceTime)
                .add("msg", type)
        // The good-number flag comes from the currently stored user, not from uid. If no user info
        // is stored, the added value is null. The message is sent with no callback, so its result
        // is never observed.
        val userInfo = UserInfoManager.getUserInfo()
        builder.addOption(elemOption.add("is_good_number", userInfo?.isIs_good_number)).send(null)
    }

    /**
     * 单纯发一条内容
     */
    fun sendMessage(conversation: TIMConversation?, cmd: Int, msg: String) {
        if (conversation == null) {
            return
        }
        // A minimal payload of the command and the raw msg text only, sent with no callback.
        MessageBuilder(conversation).addOption(ElemOption().add("userAction", cmd)
                .add("msg", msg)).send(null)
    }


    fun sendMessage(conversation: TIMConversation?, cmd: Int, userInfo: UserInfo, normal: String, liveUid: String, timValueCallBack: TIMValueCallBack<TIMMessage>) {
        if (conversation == null) {
            return
        }
        // This check runs before cmd is looked at. After one 266 send, calls with any other
        // command also return without sending or calling timValueCallBack.
        if (isFollowed) {
            return
        }

        // 关注消息只发送一次
        if (cmd == 266) {
            // The flag is set before the send, so a send that fails still blocks later attempts.
            isFollowed = true
        }

        val elemOption = ElemOption()
                .add("userAction", cmd)
                .add("userId", userInfo.uid)  // 发送用户ID
                .add("nickName", userInfo.nickname) // 发送用户昵称
                .add("headPic", userInfo.avatar)  //用户头像
                .add("uid", userInfo.uid)
                .add("isMember", userInfo.isMember)
                .add("is_good_number", userInfo.isIs_good_number)
                .add("memberImg", userInfo.memberImg)

        // For commands other than 266 the model stays default-constructed, and its JSON is still
        // sent under "msg".
        val msgModel = MsgModel()

        if (266 == cmd) {
            msgModel.MsgMode(userInfo.level.toString(), normal, userInfo.nickname, userInfo.uid,
                    userInfo.vip.onimg, userInfo.medals.onimg, userInfo.adorable, "", userInfo.guard_tag, userInfo.isMember)
            // The follow payload carries both the sender uid and liveUid. The text appears twice:
            // in normal_Msg and inside the serialized model.
            elemOption
                    .add("level", userInfo.level)
                    .add("n_SendUid", userInfo.uid) //粉丝的用户id
                    .add("normal_Msg", normal)
                    .add("n_Followuid", liveUid)  //主播的id
        }
        // "msg" is always added, so receivers always get a model string, even when it is an empty
        // default.
        elemOption.add("msg", JsonUtil.toJson(msgModel))

        MessageBuilder(conversation).addOption(elemOption).send(timValueCallBack)

    }

    fun sendMessage(conversation: TIMConversation?, cmd: Int, userInfo: UserInfo, normal: String, timValueCallBack: TIMValueCallBack<TIMMessage>?) {
        if (conversation == null) {
            return
        }
        val elemOption = ElemOption()
                .add("userAction", cmd)
                .add("userId", userInfo.uid)  // 发送用户ID
                .add("nickName", userInfo.nickname) // 发送用户昵称
                .add("headPic", userInfo.avatar)  //用户头像
                .add("uid", userInfo.uid)
                .add("isMember", userInfo.isMember)
                .add("is_good_number", userInfo.isIs_good_number)
                .add("memberImg", userInfo.memberImg)

        // This is a var because some branches replace the default model through a constructor,
        // while others fill it in place through MsgMode.
        var msgModel = MsgModel()
        // Example: cmd 261 fills the model with an empty ninth argument and adds the vip level,
        // plus the keys normal_Msg, enterRoom (the nickname) and level. cmd 262 builds the model
        // from level and text only.
        if (261 == cmd) {
            msgModel.MsgMode(userInfo.level.toString(), normal, userInfo.nickname, userInfo.uid,
                    userInfo.vip.onimg, userInfo.medals.onimg, userInfo.adorable, "", userInfo.guard_tag, userInfo.isMember)
            msgModel.setVipLevel(userInfo.vip.level)
            elemOption.add("normal_Msg", normal).add("enterRoom", userInfo.nickname).add("level", userInfo.level)
        } else if (262 == cmd) {
            msgModel = MsgModel(userInfo.level.toString(), normal)
            elemOption.add("level", userInfo.level).add("normal_Msg", normal)
        } else if (260 == cmd) {

            // 260 and 279 use the same long constructor. Only 260 adds the extra keys n_loveMsg,
            // level and normal_Msg.
            msgModel = MsgModel(userInfo.level.toString(), userInfo.vip.level, normal, userInfo, userInfo.uid, userInfo.vip.onimg, userInfo.medals.onimg,
                    userInfo.adorable, userInfo.guard_tag, userInfo.isMember)
            elemOption.add("n_loveMsg", userInfo.nickname).add("level", userInfo.level).add("normal_Msg", normal)

        } else if (265 == cmd) {
            // 265 and 263 fill the model identically, passing the nickname as the ninth argument
            // where 261 passes "". Neither adds extra keys.
            msgModel.MsgMode(userInfo.level.toString(), normal, userInfo.nickname, userInfo.uid,
                    userInfo.vip.onimg, userInfo.medals.onimg, userInfo.adorable, userInfo.nickname, userInfo.guard_tag, userInfo.isMember)
        } else if (263 == cmd) {
            msgModel.MsgMode(userInfo.level.toString(), normal, userInfo.nickname, userInfo.uid,
                    userInfo.vip.onimg, userInfo.medals.onimg, userInfo.adorable, userInfo.nickname, userInfo.guard_tag, userInfo.isMember)
        } else if (279 == cmd) {
            msgModel = MsgModel(userInfo.level.toString(), userInfo.vip.level, normal, userInfo, userInfo.uid, userInfo.vip.onimg, userInfo.medals.onimg,
                    userInfo.adorable, userInfo.guard_tag, userInfo.isMember)

        }

        // Any command not listed above sends the JSON of the default model.
        elemOption.add("msg", JsonUtil.toJson(msgModel))

        MessageBuilder(conversation).addOption(elemOption).send(timValueCallBack)
    }

    /**
     * Same layout as the 260/279 branches of the previous overload, with whisper_cmd, whisperToId,
     * sendToName and atString also passed into the model.
     */
    fun sendMessage(conversation: TIMConversation?, cmd: Int, userInfo: UserInfo,
                    normal: String, whisper_cmd: String, whisperToId: String,
                    sendToName: String, atString: String, timValueCallBack: TIMValueCallBack<TIMMessage>) {
        if (conversation == null) {
            return
        }

        val elemOption = ElemOption()
                .add("userAction", cmd)
                .add("userId", userInfo.uid)  // 发送用户ID
                .add("nickName", userInfo.nickname) // 发送用户昵称
                .add("headPic", userInfo.avatar)  //用户头像
                .add("uid", userInfo.uid)
                .add("isMember", userInfo.isMember)
                .add("is_good_number", userInfo.isIs_good_number)
                .add("memberImg", userInfo.memberImg)

        var msgModel = MsgModel()
        // Only 260 and 279 fill the model. Every other command sends a default model.
        if (260 == cmd) {

            msgModel = MsgModel(userInfo.level.toString(), userInfo.vip.level, normal,
                    userInfo, userInfo.uid, userInfo.vip.onimg, userInfo.medals.onimg,
                    userInfo.adorable, userInfo.guard_tag, whisper_cmd, whisperToId,
                    sendToName, atString, userInfo.isMember)
            elemOption.add("n_loveMsg", userInfo.nickname).add("level", userInfo.level).add("normal_Msg", normal)

        } else if (279 == cmd) {
            msgModel = MsgModel(userInfo.level.toString(), userInfo.vip.level, normal,
                    userInfo, userInfo.uid, userInfo.vip.onimg, userInfo.medals.onimg,
                    userInfo.adorable, userInfo.guard_tag, whisper_cmd, whisperToId,
                    sendToName, atString, userInfo.isMember)
        }
        // The model is serialized once, so the logged string is exactly the one that is sent.
        val json = JsonUtil.toJson(msgModel)
        LogUtil.d("send msg-->" + json)
        elemOption.add("msg", json)

        MessageBuilder(conversation).addOption(elemOption).send(timValueCallBack)
    }

    /**
     * Helpers that send prebuilt IMMessage objects, outside the ElemOption layout used above.
     */
    companion object {

        fun sendMessage(type: TIMConversationType, peer: String,
                        imMessage: IMMessage<*>, callback: TIMValueCallBack<TIMMessage>) {
            // The conversation looked up by type and peer is passed on. If it is null, the next
            // overload returns without invoking the callback.
            sendMessage(TIMManager.getInstance()
                    .getConversation(type, peer), imMessage, callback)

        }

        fun sendMessage(conv: TIMConversation?, imMessage: IMMessage<*>,
                        callback: TIMValueCallBack<TIMMessage>) {
            if (conv == null) {
                return
            }
            // The IMMessage builds its own TIMMessage. The callback goes straight to the SDK, and
            // no read marking follows.
            val timMsg = imMessage.buildTimMsg()
            conv.sendMessage(timMsg, callback)
        }
    }
}
