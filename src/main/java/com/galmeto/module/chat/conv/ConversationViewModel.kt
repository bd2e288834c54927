/*
 * Backs a chat conversation screen by collecting data from several sources and publishing each
 * into its own LiveData: the IM SDK conversation list, the latest official message with its unread
 * count, pending guild join applications, unread moment info and the user's organize type.
 * resume() reloads everything and registers a login callback and a private-message listener, while
 * pause() unregisters both; a successful login reloads everything again. Pinned private
 * conversation ids live in a string set kept in shared preferences, loaded once in init and
 * written back whenever addTopConv or removeTopConv changes it. An optional anchorUid from the
 * Bundle forces that peer's conversation into the published list.
 */
package com.galmeto.module.chat.conv

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.ut.SpUtil
import com.galmeto.base.bean.ApplyMemberModel
import com.galmeto.base.bean.OfficialMsgBean
import com.galmeto.base.bean.OrganizeUserTypeBean
import com.galmeto.base.bean.UnReadMomentMsg
import com.galmeto.base.bean.UnreadMsgBean
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.helper.GuildInfoManager
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.guild.GuildReposity
import com.galmeto.base.service.moment.MomentReposity
import com.galmeto.base.service.official.OfficialReposity
import com.galmeto.base.service.user.UserReposity
import com.galmeto.im.IMManager
import com.galmeto.im.MessageReceiver
import com.galmeto.im.msg.BaseCustomMessage
import com.galmeto.im.msg.IMMessage
import com.galmeto.im.msg.TextMessage
import com.galmeto.module.chat.bean.ConversationItem
import com.galmeto.module.chat.ext.TIMEXTConvert
import com.galmeto.module.chat.ext.convert
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.ext.message.TIMConversationExt
import com.tencent.imsdk.ext.message.TIMManagerExt
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

@NBSInstrumented
class ConversationViewModel constructor(
    application: Application,
    data: Bundle?
) : BaseViewModel(
    application, data
) {
    val officialConvLiveData by lazy { MutableLiveData<OfficialMsgBean>() }
    val unreadMomentMsgLiveData by lazy { MutableLiveData<UnReadMomentMsg>() }
    val guildApplyConvLiveData by lazy { MutableLiveData<ApplyMemberModel>() }
    val guildConvLiveData by lazy { MutableLiveData<ConversationItem>() }
    val customConvListLiveData by lazy { MutableLiveData<List<ConversationItem>>() }
    /**
     * Never null after init, because an empty set replaces a missing stored value; the later !!
     * uses rely on this.
     */
    private var topConvIds: HashSet<String>? = null
    private val msgSp by lazy {
        SpUtil.getInstance(SPConstant.Message.spName)
    }
    var anchorUid: String? = null//跳转会话的uid
    /**
     * Registered only between resume() and pause(); onSuccess reloads every source.
     */
    private val loginCallback = object : TIMCallBack {
        override fun onSuccess() {
            loadAll()
        }

        override fun onError(code: Int, desc: String?) {
        }
    }

    /**
     * Added in init and removed only in onCleared, so it stays active while the screen is paused.
     */
    private val c2cExtraMsgLister = object : MessageReceiver.C2cExtraMsgLister {

        override fun onCustomMessage(imMessage: BaseCustomMessage) {
            // 71: unread moment message notification
            if (imMessage.userAction == 71) {
                getMomentMsg()
            }
        }

        override fun onTextMessage(imMessage: TextMessage) {

        }

    }

    init {
        anchorUid = data?.getString("anchorUid")
        topConvIds = msgSp.getStringSet(SPConstant.Message.KEY_CONV_TOP)
        if (topConvIds == null) {
            topConvIds = HashSet()
        }
        MessageReceiver.getInstance().addC2cExtraListener(c2cExtraMsgLister)
    }

    @SuppressLint("CheckResult")
    private fun getMomentMsg() {
        getRepo(MomentReposity::class.java)
            .getUnreadInfo(UserInfoManager.getUserId().toString())
            .subscribe(Consumer<UnReadMomentMsg> { t ->
                unreadMomentMsgLiveData.value = t
            }, Consumer<Throwable> { t ->
                t.printStackTrace()
            })
    }

    private fun loadAll() {
        getOrganizeUserType()
        getLatestOfficialMessage()
        loadApplyList()
        loadConversationList()
        getMomentMsg()
    }

    /**
     * Publishes the private conversations once, after the last conversion callback; group
     * conversations go to guildConvLiveData instead.
     */
    fun loadConversationList() {
        LogUtil.withTag("TestIm").d("getLatestConversationlist")
        val convList = TIMManagerExt.getInstance().conversationList
        var count = 0
        val listData = mutableListOf<ConversationItem>()
        // With no conversations no convert callback ever fires, so the empty list must be
        // published here or observers would never get a value.
        if (convList.isEmpty()) {
            customConvListLiveData.value = listData
        }
        convList.forEach {
            it.convert(object : TIMEXTConvert {
                override fun convert(item: ConversationItem?) {
                    // Counts every callback, including null items and group ones, so the final
                    // publish still happens when some items are skipped.
                    count++
                    var anchorConv: ConversationItem? = null
                    if (item != null) {
                        if (item.convType == TIMConversationType.C2C) {
                            if (topConvIds!!.contains(item.peer)) {
                                //置顶的私聊会话
                                item.topType = 1
                            }

                            LogUtil.d("im-- 获取到了私聊数据" + item.userName, *emptyArray<Any>())
                            listData.add(item)
                        } else if (item.convType == TIMConversationType.Group) {
                            // Group conversations are always marked pinned (topType 1), whatever
                            // the stored set holds.
                            item.topType = 1
                            LogUtil.d("im-- 获取到了群的数据(公会)" + item.userName, *emptyArray<Any>())
                            guildConvLiveData.value = item
                        }
                    }
                    LogUtil.d("count-->$count   size-->${convList.size}", *emptyArray<Any>())
                    // Example: with 3 conversations the list is published on the third callback,
                    // whichever order the callbacks arrive in.
                    if (count == convList.size) {
                        // The anchor is skipped when it is empty or equals the current user's own
                        // id.
                        if (!TextUtils.isEmpty(anchorUid)
                            && !TextUtils.equals(
                                anchorUid,
                                UserInfoManager.getUserId().toString()
                            )
                        ) {
                            listData.forEach {
                                if (TextUtils.equals(it.peer, anchorUid)) {
                                    anchorConv = it
                                }
                            }
                            // If the anchor peer has no existing conversation, a fresh C2C item is
                            // built from the SDK and put at index 0.
                            if (anchorConv == null) {
                                anchorConv = ConversationItem().apply {
                                    timConversation = TIMManager.getInstance().getConversation(
                                        TIMConversationType.C2C,
                                        anchorUid
                                    )
                                    timConversationExt = TIMConversationExt(timConversation)
                                    peer = anchorUid
                                }
                                listData.add(0, anchorConv!!)
                            }
                            // An anchor already in the list stays where it is but gets topType 2,
                            // overriding any topType 1 from the pinned set.
                            anchorConv!!.topType = 2
                        }
                        customConvListLiveData.value = listData
                    }
                }
            })
        }
    }

    /**
     * Publishes null when there are no applications.
     */
    @SuppressLint("CheckResult")
    fun loadApplyList() {
        getRepo(GuildReposity::class.java)
            .getApplyList(UserInfoManager.getUserId())
            .subscribe({
                var model: ApplyMemberModel? = null
                if (it.isNotEmpty()) {
                    // Only the first application is shown, carrying the total as its count; 4
                    // applications give the first item with unreadCount 4.
                    model = it[0]
                    //如果显示 N条入会通知
                    model.unreadCount = it.size
                }
                guildApplyConvLiveData.value = model
            }, { t ->
                t.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun getLatestOfficialMessage() {
        // Zip emits only when both requests succeed, pairing the first official message with the
        // unread system-message count.
        Observable.zip(getRepo(OfficialReposity::class.java)
            .getOfficialLastMessage(UserInfoManager.getUserId())
            .map {
                if (it.isEmpty()) {
                    // Turning an empty list into an error sends it to the error consumer, so
                    // observers see null rather than a stale message.
                    throw Exception("getLatestOfficialMessage fail")
                }
                it[0]
            }, getRepo(OfficialReposity::class.java).getUnReadSystemmsg(UserInfoManager.getUserId()),
            BiFunction<OfficialMsgBean, UnreadMsgBean, OfficialMsgBean> { o1, o2 ->
                o1.apply {
                    unreadCount = o2.data
                }
            })
            .subscribe(Consumer<OfficialMsgBean> {
                officialConvLiveData.value = it
            }, Consumer<Throwable> {
                // Any failure of either request, including the empty-list case, clears the
                // official entry.
                officialConvLiveData.value = null
            })
    }

    fun getOrganizeUserType() {
        getRepo(UserReposity::class.java)
            .getOrganizeUserType(UserInfoManager.getUserId())
            .subscribe(Consumer<OrganizeUserTypeBean> {
                // The result goes into GuildInfoManager rather than LiveData, so only code reading
                // that manager sees it.
                GuildInfoManager.updateOrganizeUserType(it)
            }, Consumer<Throwable> { t ->
                t.printStackTrace()
            })
    }

    fun pause() {
        IMManager.getInstance().registerCallback(loginCallback, false)
        MessageReceiver.getInstance().removeC2CPrivateListener(c2cPrivateListener)
    }

    /**
     * Loads first, then registers the callback, so a later login success triggers a second full
     * load.
     */
    fun resume() {
        loadAll()
        IMManager.getInstance().registerCallback(loginCallback, true)
        MessageReceiver.getInstance().addC2CPrivateListener(c2cPrivateListener)
    }

    /**
     * Updates the published list in place for each incoming private message, without a full
     * reload.
     */
    private val c2cPrivateListener = object : MessageReceiver.C2CPrivateListener {
        override fun onPrivateMessage(msg: IMMessage<*>?) {
            msg?.let {
                val conv = msg.timMessage.conversation
                conv.convert(object : TIMEXTConvert {
                    override fun convert(item: ConversationItem?) {
                        // Messages arriving before the first publish are ignored, because the
                        // current value is still null.
                        val currentItems = customConvListLiveData.value
                        if (item != null && currentItems != null) {
                            // Mutates the same list object held in the LiveData, then sets it
                            // again so observers are notified.
                            val tempIterator = (currentItems as ArrayList)
                            if (tempIterator.size - 1 >= 0) {
                                for (index in 0..tempIterator.size - 1) {
                                    // Matches with ConversationItem's equals; a match is replaced
                                    // at the same index, so its position is kept and only its pin
                                    // state is refreshed.
                                    if (tempIterator[index] == item) {
                                        if (topConvIds!!.contains(item.peer)) {
                                            item.topType = 1
                                        }
                                        tempIterator.removeAt(index)
                                        tempIterator.add(index, item)
                                        customConvListLiveData.value = tempIterator
                                        return
                                    }
                                }
                            }
                            // Reached only when no existing item matched, so a new conversation
                            // appears at the top.
                            tempIterator.add(0, item)
                            customConvListLiveData.value = tempIterator
                        }
                    }
                })
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        MessageReceiver.getInstance().removeC2cExtraListener(c2cExtraMsgLister)
    }

    /**
     * Shared preferences are written only when the set actually changed, so removing an absent id
     * or re-adding a present one costs no write.
     */
    fun removeTopConv(convId: String) {
        if (topConvIds!!.remove(convId)) {
            msgSp.putStringSet(SPConstant.Message.KEY_CONV_TOP, topConvIds)
        }
    }

    fun addTopConv(convId: String) {
        if (topConvIds!!.add(convId)) {
            msgSp.putStringSet(SPConstant.Message.KEY_CONV_TOP, topConvIds)
        }
    }
}
