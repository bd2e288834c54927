/*
 * Base chat screen that lists a conversation's messages and sends text, pictures, camera shots and
 * voice clips through the view model, with subclasses supplying the input actions and invite
 * hooks. setViewData wires the list, the input view and the @-mention handling, registers for
 * EventBus, then starts the conversation. observeLiveData then feeds the adapter: history pages
 * are put at the top, and new messages are added at the bottom with a scroll. onPause cancels
 * voice recording and saves the input as a draft. onDestroy removes the forever observer and
 * unregisters from EventBus, undoing what setup added.
 */
package com.galmeto.module.chat

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrinor.mediapicker.PicPickHelper
import com.fenrinor.mediapicker.PickCallback
import com.quararen.logger.LogUtil
import com.quararen.permission.PermissionCallback
import com.quararen.toast.ToastUtil
import com.quararen.ut.ClipboardUtil
import com.quararen.widget.PopMenuSupport
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.event.MessageEvent
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.chatinput.ChatInputView
import com.galmeto.chatinput.bean.OperateAction
import com.galmeto.chatinput.voice.IVoiceRecord
import com.galmeto.chatinput.voice.PlayEngine
import com.galmeto.chatinput.voice.RecorderHelper
import com.galmeto.emoji.EmotionAdapter
import com.galmeto.emoji.EmotionHelper
import com.galmeto.im.msg.IMMessage
import com.galmeto.im.msg.TextMessage
import com.galmeto.module.chat.dialog.CallMemberDialog
import com.galmeto.module.chat.event.EventInvite
import com.galmeto.module.chat.vh.MsgViewHolderBase
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import java.util.Collections
import java.util.regex.Pattern
import kotlin.math.max
import kotlinx.android.synthetic.main.chat_chat_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseChatActivity<M : BaseMessageViewModel> :
    BaseActivity<M>(), IVoiceRecord, ChatInputView.OperateActionClickListener,
    ChatAdapter.ViewHolderEventListener {

    /**
     * Lazily built, with this activity as its view holder listener, so long clicks and resend taps
     * reach onMessageLongClick and onMessageAction.
     */
    private val mAdapter by lazy { ChatAdapter().also { it.setViewHolderEventListener(this) } }
    private val recorder by lazy { RecorderHelper() }

    /**
     * Kept as a field because observeLiveData registers it with observeForever, which has no
     * lifecycle owner; onDestroy needs this same instance to remove it. Null values are skipped;
     * otherwise the message is appended, time labels are recomputed for that one item, and the
     * list scrolls down.
     */
    private val messageObserver = Observer<IMMessage<*>?> {
        it ?: return@Observer
        mAdapter.addData(it)
        mAdapter.refreshTimeMessages(Collections.singletonList(it), isImport = false, updateLastMsg = true)
        scrollToBottom()
    }

    /**
     * Lazy, so clRoot is only looked up when the first gift animation plays, after the layout
     * exists.
     */
    private val outGiftAniHelper by lazy {
        OutGiftAniHelper(clRoot)
    }

    private val pattern by lazy { Pattern.compile("(@[^\\s]{1,}\\s)$") }

    // True while the chosen mention is written into the field, so that rewrite does not reopen the picker.
    private var isSettingMention = false


    override fun requestLayoutId() = R.layout.chat_chat_detail

    override fun setViewData(savedInstanceState: Bundle?) {
        // Pull to refresh asks for an older page, which arrives through msgListLiveData.
        refreshLayout.setOnRefreshListener {
            viewModel.loadMessageList()
        }

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        messageRv.layoutManager = layoutManager
        messageRv.adapter = mAdapter

        // Taps on the container and finger releases on the list close the input panels; the touch
        // listener returns false, so the list still scrolls and gets clicks.
        mContainer.setOnClickListener { inputView.hideInputPanels() }
        messageRv.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                LogUtil.d("messageRv ACTION_UP")
                inputView.hideInputPanels()
            }
            return@setOnTouchListener false
        }


        inputView.setFragmentManager(supportFM)
        inputView.replaceOperateActions(getOperateActions())
        inputView.setVoiceRecord(this)
        inputView.setOperateActionClickListener(this)
        // When a bottom panel opens, the list scrolls so the last message stays in view.
        inputView.setBottomShowListener(object : ChatInputView.OnBottomShowListener {
            override fun onBottomShow(show: Boolean) {
                if (show) {
                    scrollToBottom()
                }
            }

        })
        // @ 弹出选择框功能
        inputView.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Only the newly inserted span start..start+count is checked, so the picker opens when
            // the typed or pasted text begins with "@". The isSettingMention guard matters because
            // setInputText fires this watcher again, and the inserted "@name " would reopen the
            // dialog.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (isSettingMention) return
                text?.subSequence(start, start + count)?.also {
                    if (it.startsWith("@")) {
                        //now dialog show
                        val dialog = CallMemberDialog()
                        dialog.setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
                            override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                                when (any) {
                                    is String -> {
                                        // Replaces the last inserted character with "@name ".
                                        // Typing "@" at index 3 (count 1) replaces range 3..4, so
                                        // "hi @" with the name "Ann" becomes "hi @Ann ".
                                        val str = text!!.replaceRange(start + count - 1, start + count, "@${any}" + " ")
                                        isSettingMention = true
                                        try {
                                            inputView.setInputText(str)
                                        } finally {
                                            isSettingMention = false
                                        }
                                        // The extra 2 covers the "@" and the trailing space. For
                                        // start 3 and "Ann" the cursor goes to 8, just after "@Ann
                                        // ".
                                        inputView.inputEditText.setSelection(start + any.length + 2)
                                    }
                                }

                                super.onDialogPositiveClick(dialog, any)
                            }

                            override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {
                                super.onDialogNegativeClick(dialog, any)
                            }

                            override fun onDismiss(dialog: DialogFragment, any: Any) {
                                super.onDismiss(dialog, any)
                            }

                        })
                        dialog.show(supportFragmentManager)
                    }
                }
            }

        })
        // Delete key on ACTION_DOWN with no selection range: if the text before the cursor ends in
        // a mention, the whole mention is removed in one step and the key is consumed. Otherwise
        // false is returned and the normal single-character delete happens. Example: "hi @Ann |x"
        // becomes "hi |x", with the cursor at 3.
        inputView.inputEditText.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event!!.action == KeyEvent.ACTION_DOWN) {
                    val text = inputView.inputEditText.text.toString()
                    val selection = inputView.inputEditText.selectionStart
                    if (selection == inputView.inputEditText.selectionEnd) {
                        val prefix: String = text.substring(0, selection)
                        val suffix: String = text.substring(selection)
                        val matcher = pattern.matcher(prefix)
                        if (matcher.find()) {
                            // The pattern has one group, so groupCount() - 1 is 0, the whole
                            // match; here that is the same text as group 1.
                            val tmp = matcher.group(matcher.groupCount() - 1)
                            val replacePrefix = prefix.removeSuffix(tmp)
                            val newTextLen: Int = replacePrefix.length
                            inputView.setInputText(replacePrefix+suffix)
                            inputView.inputEditText.setSelection(newTextLen)
                            return@setOnKeyListener true
                        }
                    }
                }
            }
            return@setOnKeyListener false
        }
        // Lets onEvent and stopRotaon receive events; onDestroy unregisters.
        registerEventBus(this)
        viewModel.let {
            it.onPageHidden()
            it.initConversation()
        }
        // Set through the class rather than an instance, so the setting is shared and not tied to
        // this screen.
        EmotionAdapter.useWhiteBackground=false
    }

    /**
     * Actions for the input panel. onOperateActionClick handles the intent actions "action_pic",
     * "action_camare" and "action_input_text" and returns false for any other.
     */
    protected abstract fun getOperateActions(): List<OperateAction>

    override fun observeLiveData() {
        viewModel.draftMessageLiveData.observe(this, Observer {

            // The draft is shown with emoticon codes turned into images through EmotionHelper.
            inputView.setInputText(SpannableStringBuilder(it).also { builder ->
                EmotionHelper.replaceWithEmoticons(this@BaseChatActivity, builder)
            })
        })

        // isLastIndex is true only when the adapter is empty, that is, on the first page. Each
        // page is put at index 0 so older messages sit above. The refresh spinner is stopped
        // first, so it also ends on a null page. Only the first page scrolls to the bottom and, in
        // a one-to-one conversation, loads the last moment.
        viewModel.msgListLiveData.observe(this, Observer {
            refreshLayout.finishRefresh(true)
            val isLastIndex = mAdapter.getMessageCount() == 0
            if (it != null) {
                mAdapter.addData(0, it)
                mAdapter.refreshTimeMessages(items = it, isImport = isLastIndex, updateLastMsg = true)

            }
            if (!isLastIndex) return@Observer
            scrollToBottom()

            //倒序，第一次则为最后一项
            if (viewModel.getConversationType() == TIMConversationType.C2C) {
                viewModel.loadLastMoment()
            }

        })
        // observeForever keeps new messages arriving while the screen is stopped; onDestroy
        // removes the observer.
        viewModel.newMsgLiveData.observeForever(messageObserver)
    }

    private fun scrollToBottom() {
        // Posted so the scroll runs after the adapter has laid out new items; max keeps the target
        // at 0 when the list is empty (itemCount 0 would give -1).
        messageRv?.post {
            messageRv.smoothScrollToPosition(max(0, mAdapter.itemCount - 1))
        }
    }

    override fun onRecordStart() {
        voiceRecordView.visibility = View.VISIBLE
        voiceRecordView.showSendingState()
    }

    override fun onRecordReady() {
        voiceRecordView.visibility = View.VISIBLE
        voiceRecordView.showCancelState()

    }

    override fun requestRecordPermission() {
        // Storage and microphone are asked for together. In the grant callback, recording starts
        // only if the input view still reports a recording press, so a press released before the
        // grant starts nothing.
        val permissions = setOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        getPermissionHelper().a(permissions, object : PermissionCallback {
            override fun a() {
                //征集录音权限成功
                if (inputView.isVoiceRecording()) {
                    voiceRecordView.visibility = View.VISIBLE
                    voiceRecordView.showSendingState()
                    recorder.startRecord()
                }
            }

        })
    }

    /**
     * audio录音结束回调
     */
    override fun onRecordFinish(send: Boolean) {
        // Does nothing unless a recording is running. The overlay is hidden and recording stops in
        // every case; with send false the clip is simply not sent, and a duration below 1 shows a
        // toast instead of sending.
        if (!recorder.isRecording()) return
        voiceRecordView.hide()
        voiceRecordView.visibility = View.GONE

        recorder.stopRecord()
        if (!send) return
        if (recorder.getDuration() < 1) {
            ToastUtil.show(this, getString(R.string.chat_audio_too_short))
        } else {
            viewModel.sendVoice(recorder.getFilePath(), recorder.getDuration().toLong())
        }
    }

    protected fun showGiftDialog(peer:String) {
        // On a successful gift the callback plays the gift's SVGA animation and closes the gift
        // panel.
        inputView.showGiftFragment(supportFM.beginTransaction(),peer) {
            LogUtil.d("礼物发送成功")
            //让动画播出
            outGiftAniHelper.onNewAnima(it.bean.svga)
            //隐藏礼物打赏面板
            inputView.setGiftVisible(false)
        }
    }

    /**
     * With no thread mode given, EventBus runs this on the posting thread. Type 0 calls
     * onInviteAccepted and any other value calls onInviteCancel; both are empty hooks for
     * subclasses.
     */
    @Subscribe()
    fun onEvent(event: EventInvite) {
        if (event.type == 0) {
            onInviteAccepted()
        } else {
            onInviteCancel()
        }
    }

    open fun onInviteAccepted() {}

    open fun onInviteCancel() {
    }

    override fun onOperateActionClick(item: OperateAction): Boolean {
        when (item.intent.action) {
            "action_pic" -> {
                PicPickHelper(this).pickFromAlbum(null, object : PickCallback {
                    override fun onPermissionDenied(permission: String) {
                        super.onPermissionDenied(permission)
                    }

                    override fun onCancel() {
                        super.onCancel()
                    }

                    override fun onPathsPicked(pathList: MutableList<String>) {
                        // Only the first picked path is sent.
                        pathList[0]?.let {
                            viewModel.sendFile(it)
                        }

                    }
                })
                return true
            }
            "action_camare" -> {
                PicPickHelper(this).pickFromCamera(null, object : PickCallback {
                    override fun onPermissionDenied(permission: String) {
                        super.onPermissionDenied(permission)
                    }

                    override fun onCancel() {
                        super.onCancel()
                    }

                    override fun onPathsPicked(pathList: MutableList<String>) {

                        pathList[0]?.let {
                            viewModel.sendFile(it)
                        }
                    }
                })
                return true
            }
            "action_input_text" -> {
                // The text is handed to the view model, then the field is cleared.
                viewModel.sendTextMessage(inputView.getInputText())
                inputView.setInputText("")
                return true
            }
            else ->
                return false
        }
    }

    override fun onMessageLongClick(clickView: View, viewHolder: MsgViewHolderBase<*>, item: IMMessage<*>): Boolean {
        val popMenu = PopMenuSupport(this, clickView)
        popMenu.inflateMenu(R.menu.chat_menu_message)
        // Copy is offered only for text elements; delete is always in the menu.
        popMenu.setItemVisible(R.id.copyMenu, item.msgType == TIMElemType.Text)
        popMenu.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener {
            when (it.itemId) {
                R.id.copyMenu -> {
                    if (item is TextMessage) {
                        ClipboardUtil.copy(this@BaseChatActivity, item.text)
                    }
                }

                R.id.deleteMenu -> {
                    // The adapter drops the message only if remove() reports success, so a failed
                    // delete keeps the row shown.
                    if (item.remove()) {
                        this@BaseChatActivity.mAdapter.removeMessage(item, true)
                    }
                }
            }
            // Every menu click is reported as handled.
            true
        })
        popMenu.showAt(0, 0)
        return true
    }

    override fun onMessageAction(resendMessage: IMMessage<*>) {
        viewModel.resendMessage(resendMessage)
    }

    /**
     * 礼物Ani动画播出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopRotaon(messageEvent: MessageEvent) {
        if (messageEvent.message.equals("svga")) {
            outGiftAniHelper.onNewAnima(messageEvent.model.toString())
        }
    }

    override fun onDestroy() {
        viewModel.let {
            // Removing the forever observer here keeps the view model's LiveData from holding this
            // finished activity through messageObserver.
            it.newMsgLiveData.removeObserver(messageObserver)
            it.onDestroyed()
        }
        unregisterEventBus(this)
        PlayEngine.release()
        super.onDestroy()
    }

    override fun onPause() {
        // Pausing stops audio playback, cancels any voice recording in progress and saves the
        // current input text as the draft that draftMessageLiveData later restores.
        PlayEngine.pause()
        super.onPause()

        inputView?.apply {
            cancelVoiceRecord()
            //保存草稿
            viewModel.saveDraft(this.getInputText())
        }
    }

    private fun handleView(view: View) {

    }
}
