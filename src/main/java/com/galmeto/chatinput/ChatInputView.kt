/*
 * Implements a chat input bar that switches among text entry, a hold-to-talk voice panel and a
 * banned notice. Below the bar is an optional bottom area holding a lazily inflated emoticon pager
 * or a grid of operate actions, plus a gift fragment container. Clicks and touches arrive in
 * onClick and onTouch, which flip visibility through the show* helpers and pick the bottom panel
 * through showPanels. The banned flag is checked first in both handlers. Send and grid taps go to
 * OperateActionClickListener, voice gestures drive the IVoiceRecord, and keyboard and panel
 * changes are reported through OnBottomShowListener.
 */
package com.galmeto.chatinput

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.widget.RxTextView
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.quararen.ut.SoftInputUtil
import com.quararen.ut.helper.KeyboardStateHelper
import com.galmeto.base.bean.OutGiftWrap
import com.galmeto.base.bridge.IOutGifProvider
import com.galmeto.chatinput.bean.OperateAction
import com.galmeto.chatinput.voice.IVoiceRecord
import com.galmeto.emoji.EmotionKindViewPager

import io.reactivex.functions.Consumer

@SuppressLint("ClickableViewAccessibility")
class ChatInputView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, View.OnTouchListener {

    interface InputingListener {
        fun onInputing(inputText: String, maxLength: Int)
    }

    interface OperateActionClickListener {
        /**
         * 点击事件回调
         * @param operateAction 当前按钮对应的input_action
         * @return 是否已进行处理
         */
        fun onOperateActionClick(operateAction: OperateAction): Boolean
    }

    /**
     * Receives true when the soft keyboard opens or showPanels shows a bottom panel, and false
     * when the keyboard closes or showPanels hides both panels.
     */
    interface OnBottomShowListener {
        fun onBottomShow(isShow: Boolean)
    }

    /**
     * Null until the emoticon ViewStub is first inflated; this null check is what keeps the stub
     * from being inflated twice.
     */
    private var emotionPager: EmotionKindViewPager? = null
    /**
     * Must be set before the emoticon panel is first shown: setupPager only runs at first
     * inflation, so setting it later never reaches the pager.
     */
    private var fragmentManager: FragmentManager? = null
    /**
     * Null until the operate ViewStub is inflated on first show; it guards that inflation and the
     * adapter notifications.
     */
    private var operateRecyclerView: RecyclerView? = null
    private var operatePanel: RelativeLayout? = null
    private var emotionPanel: RelativeLayout? = null
    private var banned = false
    /**
     * During a voice gesture, whether lifting the finger sends the recording (true) or discards it
     * (false); it is recomputed on every move.
     */
    private var sendOnRelease = false
    /**
     * True from ACTION_DOWN on the voice panel until finishVoiceRecord; MOVE and UP events are
     * ignored while it is false.
     */
    private var voiceRecording = false
    private var voiceRecord: IVoiceRecord? = null
    private var operateActionClickListener: OperateActionClickListener? = null
    private var bottomShowListener: OnBottomShowListener? = null
    /**
     * Shared with the adapter built on first show, so addOperateActions and replaceOperateActions
     * change this same list and then notify; grid positions index straight into it.
     */
    private var operateActionList = ArrayList<OperateAction>()

    private var keyboardStateHelper = KeyboardStateHelper(this)

    /**
     * Registered in init and removed in onDetachedFromWindow; forwards keyboard visibility to
     * bottomShowListener and ignores the keyboard height.
     */
    private val keyboardStateListener = object : KeyboardStateHelper.SoftKeyboardStateListener {
        override fun onSoftKeyboardOpened(keyboardHeight: Int) {
            bottomShowListener?.onBottomShow(true)
        }

        override fun onSoftKeyboardClosed() {
            bottomShowListener?.onBottomShow(false)
        }

    }

    init {
        // inflate attaches base_chat_input as children of this view, so every later findViewById
        // searches that layout.
        inflate(context, R.layout.base_chat_input, this)
        orientation = VERTICAL
        // The send and add buttons are swapped on every text change. Non-blank text shows send;
        // empty or whitespace-only text shows add.
        RxTextView.textChanges(inputEditText).map { charSequence: CharSequence -> TextUtils.isEmpty(charSequence.trim()) }
                .subscribe(Consumer { isTextEmpty: Boolean -> updateSendButtons(isTextEmpty, true) })
        // Every control routes to this view's onClick or onTouch, which tell the sender apart by
        // view identity.
        findViewById<TextView>(R.id.voice_panel).setOnTouchListener(this)
        findViewById<ImageButton>(R.id.btn_voice).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_keyboard).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btnEmoticon).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_add).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_send).setOnClickListener(this)
        findViewById<TextView>(R.id.bannedPanel).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivGift).setOnClickListener(this)
        inputEditText.setOnTouchListener(this)
        KeyboardStateHelper.addSoftKeyboardStateListener(keyboardStateListener)
    }

    private fun isBottomPanelVisible(): Boolean = findViewById<FrameLayout>(R.id.bottomView).visibility == View.VISIBLE

    /**
     * False while the stub is still uninflated, because emotionPanel is then null.
     */
    private fun isEmoticonPanelVisible(): Boolean = emotionPanel?.visibility == View.VISIBLE

    private fun isOperatePanelVisible(): Boolean = operatePanel?.visibility == View.VISIBLE


    private fun showBannedPanel() {
        findViewById<TextView>(R.id.voice_panel).visibility = View.GONE
        findViewById<TextView>(R.id.bannedPanel).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.text_panel).visibility = View.GONE
    }

    private fun showTextPanel() {
        findViewById<TextView>(R.id.voice_panel).visibility = View.GONE
        findViewById<TextView>(R.id.bannedPanel).visibility = View.GONE
        findViewById<LinearLayout>(R.id.text_panel).visibility = View.VISIBLE
    }

    /**
     * The emoticon button switches to its face icon here and back to the keyboard icon in
     * hideKeyboard, so the icon tracks whether the keyboard was last shown or hidden.
     */
    private fun focusInputWithKeyboard() {
        //show keyboard
        setGiftVisible(false)
        findViewById<EditText>(R.id.inputEt).requestFocus()
        findViewById<ImageButton>(R.id.btnEmoticon)?.let {
            it.setImageResource(R.drawable.ic_face_input)
        }
        SoftInputUtil.showSoftInput(findViewById<EditText>(R.id.inputEt))
    }

    private fun showVoicePanel() {
        findViewById<TextView>(R.id.voice_panel).visibility = View.VISIBLE
        findViewById<TextView>(R.id.bannedPanel).visibility = View.GONE
        findViewById<LinearLayout>(R.id.text_panel).visibility = View.GONE
    }

    /**
     * Closes the keyboard and both bottom panels; the gift area is left as it is.
     */
    fun hideInputPanels() {
        hideKeyboard()
        showPanels(showOperatePanel = false, showEmoticonPanel = false)
    }

    fun hideKeyboard() {
        SoftInputUtil.hideSoftInput(findViewById<EditText>(R.id.inputEt))
        findViewById<ImageButton>(R.id.btnEmoticon)?.let {
            it.setImageResource(R.drawable.ic_keyboard_input)
        }
    }

    fun isBanned(): Boolean = banned

    fun isVoiceRecording(): Boolean = voiceRecording

    /**
     * Stops with send = false, so the clip is discarded whatever sendOnRelease holds.
     */
    fun cancelVoiceRecord() {
        finishVoiceRecord(false)
    }

    protected override fun onDetachedFromWindow() {
        KeyboardStateHelper.removeSoftKeyboardStateListener(keyboardStateListener)
        keyboardStateHelper.release()
        super.onDetachedFromWindow()
    }

    override fun onClick(v: View?) {
        // While banned, a click only shows a toast and no panel changes.
        if (banned) {
            ToastUtil.show(context, "您已被禁言，请稍后重试!")
            return
        }
        if (v === findViewById<ImageButton>(R.id.btn_voice)) {   //切換到語音輸入
            hideKeyboard()
            setVoiceButtonVisible(false)
            showVoicePanel()
            // checkText = false forces the add button even if text is typed, since the text field
            // is hidden in voice mode.
            updateSendButtons(showAddButton = true, checkText = false)
            showPanels(false, false)
        } else if (v === findViewById<ImageButton>(R.id.btn_keyboard)) {   //切換到文字輸入
            setGiftVisible(false)
            setVoiceButtonVisible(true)
            showTextPanel()
            updateSendButtons(showAddButton = true, checkText = true)
            showPanels(false, false)
            // Focus and keyboard are requested on a later turn of the message loop, after the
            // visibility changes above have been applied.
            post { focusInputWithKeyboard() }
        } else if (v === findViewById<ImageButton>(R.id.btnEmoticon)) {
            hideKeyboard()
            setGiftVisible(false)
            setVoiceButtonVisible(true)
            showTextPanel()
            updateSendButtons(showAddButton = true, checkText = true)
            // Tapping toggles: an open emoticon panel closes and the keyboard returns; otherwise
            // the keyboard is hidden and the panel appears 100 ms later instead of in the same
            // frame.
            if (isEmoticonPanelVisible()) {
                showPanels(false, false)
                focusInputWithKeyboard()
            } else {
                hideKeyboard()
                postDelayed({
                    showPanels(false, true)
                }, 100)
            }
        } else if (v === findViewById<ImageButton>(R.id.btn_add)) {
            setVoiceButtonVisible(true)
            showTextPanel()
            setGiftVisible(false)
            // Same toggle for the operate grid; unlike the emoticon branch, the send and add
            // buttons are not updated here.
            if (isOperatePanelVisible()) {
                showPanels(false, false)
                focusInputWithKeyboard()
            } else {
                hideKeyboard()
                postDelayed({
                    showPanels(true, false)
                }, 100)
            }
        } else if (v === findViewById<ImageButton>(R.id.btn_send)) {
            //发送消息
            operateActionClickListener?.let {
                // Sends are reported only through the listener with the shared textOperateAction;
                // with no listener, or one that returns false, the click has no further effect.
                if (it.onOperateActionClick(textOperateAction)) {
                    return
                }
            }
        } else if (v === findViewById<ImageView>(R.id.ivGift)) {
            // Toggles the gift area from its current visibility.
            val showGift = findViewById<FrameLayout>(R.id.flGiftRoot).visibility != View.VISIBLE
            setGiftVisible(showGift)
        } else if (v === findViewById<TextView>(R.id.bannedPanel)) {
            // nothing
        }
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // While banned, every touch on the input field and voice panel is consumed; the toast
        // fires once per gesture, on ACTION_DOWN.
        if (banned) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                ToastUtil.show(context, "您已被禁言，请稍后重试!")
            }
            return true
        }
        if (v === findViewById<EditText>(R.id.inputEt)) {
            findViewById<EditText>(R.id.inputEt).requestFocus()
            // The cursor is moved to the end of the text on every touch event, not only on
            // presses.
            findViewById<EditText>(R.id.inputEt).setSelection(findViewById<EditText>(R.id.inputEt).text.length)
            // Only a new press closes the bottom panels; returning false at the end lets the
            // EditText still handle the touch itself.
            if (event.action == MotionEvent.ACTION_DOWN) {
                showPanels(false, false)
            }
        } else if (v === findViewById<TextView>(R.id.voice_panel)) {
            LogUtil.withTag("voice_panel").d("action:" + event.action)
            when (event.action) {
                // A press starts recording and defaults to sending on release.
                MotionEvent.ACTION_DOWN -> {
                    voiceRecording = true
                    sendOnRelease = true
                    findViewById<TextView>(R.id.voice_panel).setText(R.string.voice_record_release_end)
                    findViewById<TextView>(R.id.voice_panel).setBackgroundResource(R.drawable.btn_voice_pressed)
                    //start record
                    voiceRecord?.startRecord()
                }
                // Threshold: -100 - y > 100 means y < -200 relative to the panel top; y = -250
                // gives 150 and cancels, y = -150 gives -50 and keeps sending.
                MotionEvent.ACTION_MOVE -> if (voiceRecording) {
                    // dragged far enough upwards: releasing now cancels instead of sending
                    if (-100f - event.y > 100f) {
                        sendOnRelease = false
                        voiceRecord?.showCancelTip()
                    } else {
                        sendOnRelease = true
                        voiceRecord?.showRecordingTip()
                    }
                }
                MotionEvent.ACTION_UP -> if (voiceRecording) {
                    finishVoiceRecord(sendOnRelease)
                }
                // A cancelled gesture always discards, regardless of sendOnRelease.
                MotionEvent.ACTION_CANCEL -> {
                    cancelVoiceRecord()
                }
            }
            // Consuming the voice panel's ACTION_DOWN is what keeps its later MOVE and UP events
            // coming to this listener.
            return true
        }
        return false
    }

    /**
     * btn_voice and btn_keyboard always get opposite visibility: a visible voice button means text
     * mode.
     */
    private fun setVoiceButtonVisible(visible: Boolean) {
        findViewById<ImageButton>(R.id.btn_voice).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<ImageButton>(R.id.btn_keyboard).visibility = if (visible) View.GONE else View.VISIBLE
    }

    val inputEditText: EditText get() = findViewById<EditText>(R.id.inputEt)

    /**
     * Both ends are trimmed, so whitespace-only input returns an empty string.
     */
    fun getInputText(): String = findViewById<EditText>(R.id.inputEt).text.toString().trim()

    /**
     * Resets the panel's label and background before handing the send decision to stopRecord.
     */
    private fun finishVoiceRecord(send: Boolean) {
        voiceRecording = false
        findViewById<TextView>(R.id.voice_panel).setText(R.string.voice_record_press_talk)
        findViewById<TextView>(R.id.voice_panel).setBackgroundResource(R.drawable.btn_voice_normal)
        voiceRecord?.stopRecord(send)
    }

    /**
     * First show inflates the stub and wires the pager to the input field; a hide before that does
     * nothing because emotionPanel is null.
     */
    private fun showEmoticonPanel(show: Boolean) {
        if (show && emotionPager == null) {
            val inflatedEmotion: View = findViewById<ViewStub>(R.id.viewStubEmoji).inflate()
            emotionPager = inflatedEmotion.findViewById<View>(R.id.emotionView) as EmotionKindViewPager
            emotionPanel = inflatedEmotion.findViewById<View>(R.id.rlEmotionView) as RelativeLayout
            fragmentManager?.let {
                emotionPager!!.setupPager(it, findViewById<EditText>(R.id.inputEt))
            }
        }
        emotionPanel?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Same lazy pattern: first show builds a 4-column grid over operateActionList. A tapped item
     * goes to the listener first and, unless consumed, its intent is started as an activity.
     */
    private fun showOperatePanel(show: Boolean) {
        if (show && operateRecyclerView == null) {
            val inflatedOperate = findViewById<ViewStub>(R.id.viewStubOperate).inflate()
            operateRecyclerView = inflatedOperate.findViewById(R.id.operateRv)
            operatePanel = inflatedOperate.findViewById(R.id.rlOperate)
            operateRecyclerView?.layoutManager = GridLayoutManager(context, 4)
            operateRecyclerView?.adapter = OperateActionAdapter(operateActionList)
            operateRecyclerView?.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    val operateAction = operateActionList[position]
                    operateActionClickListener?.let {
                        if (it.onOperateActionClick(operateAction)) {
                            return
                        }
                    }
                    context.startActivity(operateAction.intent)
                }
            })
        }
        operatePanel?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Clearing and refilling keeps the adapter's list reference intact; null leaves the list
     * empty. Before the grid exists, only the list changes.
     */
    fun replaceOperateActions(operateActions: List<OperateAction>?) {
        operateActionList.clear()
        operateActions?.let {
            operateActionList.addAll(it)
        }
        operateRecyclerView?.let {
            it.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Showing first hides the keyboard and both bottom panels, so only the gift area takes that
     * space; hiding touches nothing else.
     */
    fun setGiftVisible(show: Boolean) {
        if (show) {
            hideKeyboard()
            showPanels(false, false)
        }
        findViewById<FrameLayout>(R.id.flGiftRoot).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Only sets the flag checked by onClick and onTouch; applyBannedState also updates the views.
     */
    fun setBanned(banned: Boolean) {
        this.banned = banned
    }

    /**
     * The add button wins unless checkText is set and the input has non-blank text: (true, true)
     * with " hi" shows send, (true, false) shows add, and (false, any) shows send.
     */
    private fun updateSendButtons(showAddButton: Boolean, checkText: Boolean) {
        var showAddButton = showAddButton
        if (showAddButton) {
            if (checkText) {
                val text = findViewById<EditText>(R.id.inputEt).text.toString()
                if (!TextUtils.isEmpty(text.trim())) {
                    showAddButton = false
                }
            }
        }
        findViewById<ImageButton>(R.id.btn_add).visibility = if (showAddButton) View.VISIBLE else View.GONE
        findViewById<ImageButton>(R.id.btn_send).visibility = if (showAddButton) View.GONE else View.VISIBLE
    }

    /**
     * Null is ignored; existing actions stay and new ones are appended, duplicates included.
     */
    fun addOperateActions(operateActions: List<OperateAction>?) {
        operateActions?.let {
            operateActionList.addAll(it)
            operateRecyclerView?.let { recyclerView ->
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The cursor goes to the trimmed length: "hi  " puts it at 2, before the trailing spaces, and
     * "  hi" also gives 2, just after the leading spaces.
     */
    fun setInputText(inputText: CharSequence?) {
        findViewById<EditText>(R.id.inputEt).setText(inputText)
        findViewById<EditText>(R.id.inputEt).setSelection(findViewById<EditText>(R.id.inputEt).text.toString().trim().length)
    }

    fun isInputting(): Boolean = false

    /**
     * Both branches reset to the voice button, the add button and no bottom panel; only the top
     * row differs, showing either the banned notice or the text field.
     */
    fun applyBannedState(banned: Boolean) {
        this.banned = banned
        hideKeyboard()
        if (banned) {
            setVoiceButtonVisible(true)
            showBannedPanel()
            updateSendButtons(showAddButton = true, checkText = false)
            showPanels(false, false)
        } else {
            setVoiceButtonVisible(true)
            showTextPanel()
            updateSendButtons(true, false)
            showPanels(false, false)
        }
    }

    fun setBannedText(bannedText: String) {
        findViewById<TextView>(R.id.bannedPanel).text = bannedText
    }

    /**
     * Reveals the gift icon, builds the fragment through the router service and adds it into
     * flGiftRoot; commitAllowingStateLoss lets the commit proceed even after state was saved, at
     * the risk of it being lost on restore.
     */
    fun showGiftFragment(fragmentTransaction: FragmentTransaction, auid: String, function: ((OutGiftWrap) -> Unit)? = null) {
        findViewById<ImageView>(R.id.ivGift).visibility = View.VISIBLE
        val outGiftFragment = PRouter.getService("/giftview/outRoomGiftDialog") as IOutGifProvider
        val fragment = outGiftFragment.newOutRoomGiftFragment(auid, "3", "", function)
        fragmentTransaction.add(R.id.flGiftRoot, fragment).show(fragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * The container shows when either panel is requested, then each panel is set; the listener
     * call is posted to the container, so it runs after these changes rather than inside them.
     */
    private fun showPanels(showOperatePanel: Boolean, showEmoticonPanel: Boolean) {
        findViewById<FrameLayout>(R.id.bottomView).visibility = if (showOperatePanel or showEmoticonPanel) View.VISIBLE else View.GONE
        showOperatePanel(showOperatePanel)
        showEmoticonPanel(showEmoticonPanel)
        if (showOperatePanel || showEmoticonPanel) {
            findViewById<FrameLayout>(R.id.bottomView).post { bottomShowListener?.onBottomShow(true) }
        } else {
            findViewById<FrameLayout>(R.id.bottomView).post { bottomShowListener?.onBottomShow(false) }
        }
    }


    fun setVoiceRecord(voiceRecord: IVoiceRecord) {
        this.voiceRecord = voiceRecord
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    fun setOperateActionClickListener(onOperateActionClickListener: OperateActionClickListener?) {
        operateActionClickListener = onOperateActionClickListener
    }

    fun setBottomShowListener(bottomShowListener: OnBottomShowListener?) {
        this.bottomShowListener = bottomShowListener
    }

    private fun isOperateDisabled(): Boolean = false

    /**
     * Created once on first send and reused, so every send click reports the same instance.
     */
    private val textOperateAction: OperateAction by lazy {
        OperateAction("", 0, Intent("action_input_text"))
    }
}
