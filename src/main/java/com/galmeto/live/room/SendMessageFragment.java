/*
 * Runs a dialog where a live-room user types and sends a message in one of four modes, picked by
 * radio buttons: public chat, whisper ("pillow"), paid barrage, or transfer chosen from
 * server-supplied tags. The caller sets the peer, room, flags and start mode with show3. init then
 * binds the views and, after a delay, initData picks the mode, fills any @mention and asks the
 * view model for prices and transfer tags. trySend checks the input and hands the text to the
 * sender for the checked mode. Results go back through MessageCallback. The instance is shown
 * again and again: onDismiss saves the checked mode, the draft text stays, and the static
 * lastMessage is shared by every instance.
 */
package com.galmeto.live.room;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.MainThreadHelper;
import com.galmeto.base.bean.TransBean;
import com.galmeto.base.bean.UserInfo;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.msg.MessageSender;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.base.utils.Utility;
import com.galmeto.base.widget.FlowLayout;
import com.galmeto.base.widget.SendMsgView;
import com.galmeto.emoji.EmotionKindViewPager;
import com.galmeto.im.TCChatRoomMgr;
import com.galmeto.live.R;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class SendMessageFragment extends BaseDialogFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Values for initialMode, read once per show by the branch chain in initData; MODE_NONE
     * restores the mode saved at the last dismiss.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_PUBLIC = 1;
    public static final int MODE_PILLOW = 2;
    public static final int MODE_DANMU = 3;
    public static final int MODE_TRANSFER = 4;
    int initialMode = MODE_PUBLIC;
    private LinearLayout inputRootLayout;
    private EditText inputEditText;
    private ImageView faceEmojiButton;
    private LinearLayout sendLayout;
    private RadioGroup msgTypeGroup;
    private RadioButton publicChatRadio;
    private RadioButton pillowRadio;
    private RadioButton danmuRadio;
    private RadioButton transferRadio;
    FrameLayout emotionContainer;
    EmotionKindViewPager emotionPanel;
    FlowLayout tagFlowLayout;
    NestedScrollView tagScrollView;
    SendMsgView sendMsgView;
    /**
     * Default prices, used only in hints; the price observer replaces them, and hints are shown
     * only after dataLoaded turns true.
     */
    String barragePrice = "100";
    String transferPrice = "50000";
    /**
     * checkedTypeId is the radio id of the mode in use now, and the whisper and transfer guards
     * fall back to it. savedCheckedTypeId copies it in onDismiss so a MODE_NONE show can restore
     * it; 0 means nothing is saved.
     */
    int checkedTypeId;
    int savedCheckedTypeId;
    boolean dataLoaded;//是否已经加载了价格数据
    /**
     * Read once when the fragment is created; trySend's member checks and every sender use this
     * copy, not a fresh lookup.
     */
    UserInfo userInfo = UserInfoManager.INSTANCE.getUserInfo();
    //是否处于表情面板显示状态
    boolean emotionShowing;

    /**
     * Reports send results to the host; onMessageSent is called with message type 260 from both
     * the quick-message view and sendPublicChat.
     */
    interface MessageCallback {
        void onMessageSent(int msgType, String msgContent, String peerId);

        void onBarrageSent(String barrage);

        void onPillowSent(String pillowMsg, String peerId, String peerNickname, String atPerson);

        void onSendError(String message);

        void onDismiss();
    }

    String roomId;
    String peerId;
    String peerNickName;

    /**
     * Lifecycle hooks for the host: onReady fires at the end of initData and onClosed fires from
     * onDismiss.
     */
    interface CallBack {
        void onReady();

        void onStateChanged(int state);

        void onClosed();
    }

    boolean atMode;
    boolean speakBanned;//管理员已禁言
    boolean manager;
    Context context;
    View rootView;
    MessageCallback messageCallback;
    SendMessageViewModel viewModel;
    CallBack callBack;
    boolean privateRoom;
    /**
     * Character limit for barrages, checked in sendBarrage and warned about as the user types in
     * barrage mode.
     */
    final int maxLength = 30;
    /**
     * Free-use counts kept as strings and parsed with Integer.valueOf when the barrage and
     * transfer hints are built.
     */
    String freeBarrageTimes = "0", freeTransferTimes = "0";
    TransBean selectedTransBean;
    /**
     * Set to true so that the next onCheckedChanged call only clears the flag and returns;
     * initData relies on this so the first check it makes does not run that mode's setup.
     */
    boolean ignoreCheckChange = true;
    /**
     * Static, so the last sent text carries across dismissals and instances; trySend compares it
     * to stop ordinary users from repeating a message.
     */
    static String lastMessage;

    /**
     * Price data sets dataLoaded, and trySend refuses to send until it is set, so nothing is sent
     * before the prices arrive. The transfer list rebuilds the tag views; both loads start from
     * initData.
     */
    @Override
    public void createViewModelAndObserveLiveData() {
        viewModel = ViewModelProviders.of(this).get(SendMessageViewModel.class);
        viewModel.priceLiveData.observe(this, priceModel -> {
            barragePrice = priceModel.getBarrage();
            transferPrice = priceModel.getTransfer();
            freeBarrageTimes = priceModel.getFreeTimes().getBarrage();
            freeTransferTimes = priceModel.getFreeTimes().getTransfer();
            dataLoaded = true;
        });
        viewModel.transferLiveData.observe(this, this::showTags);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.fragment_send_message;
    }

    @Override
    public void init() {
        ignoreCheckChange = true;
        context = getActivity();
        rootView = getView();
        msgTypeGroup = rootView.findViewById(R.id.rgMsgType);
        publicChatRadio = rootView.findViewById(R.id.rbPublicChat);
        pillowRadio = rootView.findViewById(R.id.rbPillow);
        danmuRadio = rootView.findViewById(R.id.rbDanmu);
        transferRadio = rootView.findViewById(R.id.rbTransfer);
        emotionContainer = rootView.findViewById(R.id.fmRoot);
        tagFlowLayout = rootView.findViewById(R.id.flTag);
        tagScrollView = rootView.findViewById(R.id.nestTag);
        sendMsgView = rootView.findViewById(R.id.sendMsgView);
        // The quick-message view gets the current peer; a tap on one of its messages is passed on
        // as a type-260 public message, then the input is cleared and the dialog closes.
        sendMsgView.setPeerId(peerId);
        sendMsgView.setPeerNickName(peerNickName);
        sendMsgView.setOnClickCallBack(new SendMsgView.OnClickCallBack() {
            @Override
            public void onClickMsg(String msg) {
                if (messageCallback != null) {
                    messageCallback.onMessageSent(260, msg, "");
                }
                inputEditText.setText("");
                hideKeyboard();
                dismiss();
            }
        });

        tagFlowLayout.setOnClickListener(v -> {

        });
        inputRootLayout = rootView.findViewById(R.id.llSendMsgRoot);
        inputEditText = rootView.findViewById(R.id.etInput);
        faceEmojiButton = rootView.findViewById(R.id.ivFaceEmoji);
        sendLayout = rootView.findViewById(R.id.llSend);
        LogUtil.d("currCheckId--> " + checkedTypeId);
        // On the keyboard's send action, whitespace-only text is rejected here before trySend runs
        // its own checks. Returning false lets the keyboard carry out its default handling.
        inputEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String content = inputEditText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(getActivity(), "请输入内容");
                    return false;
                }
                trySend();
            }

            return false;
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    sendLayout.setVisibility(View.VISIBLE);
                } else {
                    sendLayout.setVisibility(View.GONE);
                }
                int checkId = msgTypeGroup.getCheckedRadioButtonId();
                if (checkId == -1) {
                    return;
                }
                if (checkId != publicChatRadio.getId() && checkId != pillowRadio.getId()) {
                    if (checkId == danmuRadio.getId()) {
                        if (getInputText().length() > maxLength) {
                            ToastUtil.show(AppCache.getContext(), "弹幕最大长度限制" + maxLength + "个字符");
                        }
                    } else if (checkId == transferRadio.getId()) {
                        getInputText();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        msgTypeGroup.setOnCheckedChangeListener(this);
        sendLayout.setOnClickListener(this);
        inputRootLayout.setOnClickListener(this);
        faceEmojiButton.setOnClickListener(this);
        inputEditText.setOnClickListener(this);
        // initData is posted with a 300 ms delay, so mode selection, the keyboard and the data
        // loads happen after init has returned.
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 300);
    }

    private void initData() {
        if (atMode) {
            String currMsg = getInputText();
            if (TextUtils.isEmpty(currMsg)) {
                inputEditText.setText("@" + peerNickName + " ");
            } else {
                String atPerson = getAtPerson(currMsg);
                if (TextUtils.isEmpty(atPerson)) {
                    inputEditText.setText(currMsg + "@" + peerNickName + " ");
                } else {
                    String msg = currMsg.replace(atPerson, "@" + peerNickName + " ");
                    inputEditText.setText(msg);
                }
            }
        }
        // Checking a button fires onCheckedChanged, which uses up the ignore flag. Branches that
        // need the mode's full setup (saved transfer, MODE_TRANSFER) clear the flag and call the
        // handler directly. When the button is already checked no event fires, so MODE_PUBLIC and
        // a saved public mode clear the flag by hand.
        if (initialMode == MODE_NONE) {//不主动指定消息模式
            if (savedCheckedTypeId != 0) {//如果上次操作后有保存的消息模式，就显示上次保存的消息模式
                if (savedCheckedTypeId == publicChatRadio.getId()) {
                    ignoreCheckChange = false;//这种情况下，当切换到公聊模式的时候，onCheckedChanged事件不会触发，此处直接给重置
                }
                LogUtil.d("currCheckId check--> " + savedCheckedTypeId);
                msgTypeGroup.check(savedCheckedTypeId);
                if (transferRadio.getId() == savedCheckedTypeId) {//如果上次保存的是传送门模式，就不弹出键盘
                    hideKeyboard();
                    transferRadio.setChecked(true);
                    ignoreCheckChange = false;
                    onCheckedChanged(msgTypeGroup, transferRadio.getId());
                    inputEditText.setText("");
                } else {
                    showKeyboard();
                }
            } else {//否则直接弹出键盘，并重置ignoreCheckChange
                showKeyboard();
                ignoreCheckChange = false;
            }
        } else if (initialMode == MODE_PUBLIC) {
            publicChatRadio.setChecked(true);
            ignoreCheckChange = false;
            showKeyboard();
        } else if (initialMode == MODE_PILLOW) {
            pillowRadio.setChecked(true);
            showKeyboard();
        } else if (initialMode == MODE_DANMU) {
            danmuRadio.setChecked(true);
            inputEditText.setHint("请输入内容");
            showKeyboard();
        } else if (initialMode == MODE_TRANSFER) {
            hideKeyboard();
            transferRadio.setChecked(true);
            ignoreCheckChange = false;
            onCheckedChanged(msgTypeGroup, transferRadio.getId());
            inputEditText.setHint("请输入内容");
        }
        // The group's actual checked id is recorded, and the cursor is moved to the end of any
        // prefilled mention.
        checkedTypeId = msgTypeGroup.getCheckedRadioButtonId();
        inputEditText.setSelection(inputEditText.getText().toString().length());
        viewModel.loadAllPrices();
        viewModel.loadTransfers();
        if (callBack != null) {
            callBack.onReady();
        }
    }

    private void hideKeyboard() {
        Utility.closeKeybord(inputEditText, context);
    }

    private void hideEmotionPanel() {
        emotionContainer.setVisibility(View.GONE);
        faceEmojiButton.setImageResource(R.drawable.ic_face_input);
        if (emotionPanel != null && emotionPanel.isShown()) {
            emotionPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The keyboard opens 200 ms later on the main thread, then the input takes focus.
     */
    private void showKeyboard() {
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utility.openKeybord(inputEditText, context);
                inputEditText.requestFocus();
            }
        }, 200);
    }

    /**
     * Checks in this order: prices loaded, a mode checked, non-empty trimmed text. Then, unless
     * the sender is a room manager, ordinary users (level under 3, VIP level not above 0, not a
     * member) may not repeat lastMessage or go over 20 characters of raw text. Only after all
     * checks pass is lastMessage updated and the mode's sender called. The input is then cleared
     * and the dialog closed, so async results arrive after dismissal. Callers ignore the returned
     * flag.
     */
    private boolean trySend() {
        if (!dataLoaded) {
            ToastUtil.show(AppCache.getContext(), "数据获取失败，请稍后再试");
            return false;
        }
        int checkId = msgTypeGroup.getCheckedRadioButtonId();
        if (checkId == -1) {
            ToastUtil.show(AppCache.getContext(), "请选择要发送的类型");
            return false;
        }
        String content = getInputText();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(AppCache.getContext(), "请输入内容");
            return false;
        }
        //普通用户不能重复发送相同内容，且长度不能超过20
        if (!manager) { //如果不是房管
            if (userInfo.getLevel() < 3
                    && Double.parseDouble(userInfo.getVip().getLevel()) <= 0
                    && !userInfo.isMember()) {
                //普通用户
                if (lastMessage != null && lastMessage.equals(content)) {
                    ToastUtil.show(AppCache.getContext(), getString(R.string.tips_member_onspeek_));
                    return false;
                } else if (inputEditText.getText().length() > 20) {
                    ToastUtil.show(AppCache.getContext(), getString(R.string.tips_member_not_20));
                    return false;
                }
            }
        }
        lastMessage = content;
        if (checkId == publicChatRadio.getId()) {
            sendPublicChat(content);
        } else if (checkId == pillowRadio.getId()) {
            sendPillow(content);
        } else if (checkId == danmuRadio.getId()) {
            sendBarrage(content);
        } else if (checkId == transferRadio.getId()) {
            sendTransfer();
        }
        inputEditText.setText("");
        hideKeyboard();
        dismiss();
        return true;
    }

    //显示表情面板
    private void showEmotionPanel() {
        emotionContainer.setVisibility(View.VISIBLE);
        faceEmojiButton.setImageResource(R.drawable.ic_keyboard_input);
        emotionPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Returns "" before init has bound the view, which lets show3 call this on the first show.
     */
    public String getInputText() {
        if (inputEditText == null) {
            return "";
        }
        return inputEditText.getText().toString().trim();
    }

    /**
     * Brings back whichever input surface was last in use, the emoji panel or the keyboard, based
     * on emotionShowing.
     */
    public void showInputPanel() {
        if (emotionShowing) {
            showEmotionPanel();
        } else {
            showKeyboard();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LogUtil.d("currCheckId onCheckedChanged--> 1" + checkedId);
        if (ignoreCheckChange) {
            ignoreCheckChange = false;
            return;
        }
        inputEditText.setEnabled(true);
        tagScrollView.setVisibility(View.GONE);
        faceEmojiButton.setVisibility(View.VISIBLE);
        if (checkedId == publicChatRadio.getId()) {
            showInputPanel();
            inputEditText.setSelection(inputEditText.getText().toString().length());
            inputEditText.setHint("说你想说的心里话");
            checkedTypeId = checkedId;
        } else if (checkedId == pillowRadio.getId()) {
            showInputPanel();
            viewModel.sendWhisperStatistics("0");
            // A whisper to oneself is refused by comparing the current user's uid with peerId.
            if (UserInfoManager.INSTANCE.getUserInfo().getUid().equals(peerId)) {
                ToastUtil.show(getContext(), "不能对自己发悄悄话,请点击资料卡选择悄悄话对象");
                msgTypeGroup.clearCheck();
                msgTypeGroup.check(checkedTypeId);
                return;
            }
            checkedTypeId = checkedId;
            inputEditText.setSelection(inputEditText.getText().toString().length());
            inputEditText.setHint("悄悄对" + BaseLiveRoomActivity.whisperPeerNickName + "说...");
            ReposityManager.getInstance().getReposity(UserReposity.class).liveListStatistics(UserInfoManager.INSTANCE.getUserId(), "5", "qqh").subscribe(result -> { }, error -> { });
        } else if (checkedId == danmuRadio.getId()) {
            showInputPanel();
            checkedTypeId = checkedId;
            inputEditText.setSelection(inputEditText.getText().toString().length());
            // Example: freeBarrageTimes "2" with data loaded gives the free-count hint; "0" falls
            // back to the priced hint built from barragePrice. Before the data loads, the hint is
            // left as it was.
            if (Integer.valueOf(freeBarrageTimes) > 0 && dataLoaded) {
                inputEditText.setHint("小喇叭," + String.format(getString(R.string.packback_gratis_num), freeBarrageTimes + " (贵族免费)"));
            } else if (dataLoaded) {
                inputEditText.setHint(String.format(getString(R.string.danmuTips_danmu) + " (贵族免费)", barragePrice));
            }
            ReposityManager.getInstance().getReposity(UserReposity.class).liveListStatistics(UserInfoManager.INSTANCE.getUserId(), "5", "dm").subscribe(result -> { }, error -> { });
        } else if (checkedId == transferRadio.getId()) {
            // Transfer mode sends a chosen tag, not typed text, so the input is cleared and
            // disabled. The keyboard and emoji panel are hidden and the tag list is shown; a tag
            // tap later fills the input so trySend sees content.
            hideKeyboard();
            hideEmotionPanel();
            faceEmojiButton.setVisibility(View.GONE);
            inputEditText.setText("");
            inputEditText.setEnabled(false);
            tagScrollView.setVisibility(View.VISIBLE);
            inputEditText.setSelection(inputEditText.getText().toString().length());
            if (privateRoom) {
                ToastUtil.show(getContext(), "私密直播间不能发送传送门!");
                msgTypeGroup.clearCheck();
                msgTypeGroup.check(checkedTypeId);
                return;
            }
            checkedTypeId = checkedId;
            if (Integer.valueOf(freeTransferTimes) > 0 && dataLoaded) {
                inputEditText.setHint("传送符，" + String.format(getString(R.string.packback_gratis_num), "" + freeTransferTimes));
            } else if (dataLoaded) {
                inputEditText.setHint(String.format(getString(R.string.danmuTips_protal), transferPrice));
            }
            ReposityManager.getInstance().getReposity(UserReposity.class).liveListStatistics(UserInfoManager.INSTANCE.getUserId(), "5", "csm").subscribe(result -> { }, error -> { });
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.llSendMsgRoot) {//点击最外层空白区域，关闭输入框
            inputEditText.setFocusable(false);
            hideKeyboard();
            dismiss();
        } else if (v.getId() == R.id.llSend) {
            trySend();
        } else if (v == faceEmojiButton) {
            // The emoji panel is built on first use, or when the container has lost its children.
            // It is sized to 220 dp and bound to the input field so picks go into it. It stays
            // open with emotionShowing set; later taps switch between it and the keyboard.
            if (emotionPanel == null || emotionContainer.getChildCount() == 0) {//如果表情面板为空
                Utility.closeKeybord(inputEditText, context);//先隐藏键盘
                emotionPanel = new EmotionKindViewPager(context);
                emotionContainer.setVisibility(View.VISIBLE);
                emotionContainer.addView(emotionPanel);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emotionPanel.getLayoutParams();
                layoutParams.height = ScreenUtils.dip2px(context, 220);
                emotionPanel.setLayoutParams(layoutParams);
                emotionPanel.setupPager(getChildFragmentManager(), inputEditText);
                faceEmojiButton.setImageResource(R.drawable.ic_keyboard_input);
                emotionShowing = true;
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (emotionPanel.isShown()) {
                emotionShowing = false;
                hideEmotionPanel();
                showKeyboard();
            } else {
                emotionShowing = true;
                hideKeyboard();
                showEmotionPanel();
            }
        } else if (v == inputEditText) {
            hideEmotionPanel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        inputRootLayout.setVisibility(View.INVISIBLE);
        emotionShowing = false;
        hideKeyboard();
        if (callBack != null) {
            callBack.onClosed();
        }
        msgTypeGroup.setOnCheckedChangeListener(null);
        savedCheckedTypeId = checkedTypeId;
        LogUtil.d("currCheckId--> " + checkedTypeId);
        if (messageCallback != null) {
            messageCallback.onDismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dim amount of 0 leaves the room behind the dialog at full brightness.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0f;// 去掉背景变暗
        window.setAttributes(layoutParams);
    }

    @SuppressLint("CheckResult")
    public void sendTransfer() {
        if (selectedTransBean != null) {
            ReposityManager.getInstance().getReposity(RoomReposity.class).sendAndBuyDanmu(userInfo.getUid(), roomId, "transfer", selectedTransBean.getId() + "")
                    .subscribe(
                            model -> {
                            }, error -> ToastUtil.show(AppCache.getContext(), error.getMessage())
                    );
        } else {
            ToastUtil.show(AppCache.getContext(), "请选择要发送的弹幕");
        }
    }

    /**
     * Rebuilds the tag views from the list each time transfers load. A tap resets every tag to the
     * unselected colour and background, then highlights the tapped one, stores its bean and copies
     * its text into the input.
     */
    private void showTags(List<TransBean> tags) {
        tagFlowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final TransBean bean : tags) {
            final TextView tagView = (TextView) inflater.inflate(R.layout.tag_view, tagFlowLayout, false);
            tagView.setText(bean.getText());
            tagView.setOnClickListener(v -> {
                int count = tagFlowLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    TextView textView = (TextView) tagFlowLayout.getChildAt(i);
                    textView.setTextColor(getResources().getColor(R.color.color_9B9B9B));
                    textView.setBackgroundResource(R.drawable.tag_back_un);
                }
                selectedTransBean = bean;
                inputEditText.setText(tagView.getText().toString());
                tagView.setTextColor(getResources().getColor(R.color.color_ff4b4b));
                tagView.setBackgroundResource(R.drawable.tag_back);
            });
            tagFlowLayout.addView(tagView);
        }
    }

    void show3(FragmentManager fragmentManager, String peerId, String peerNickName, String roomId
            , boolean atMode, boolean manager, boolean speakBanned, boolean privateRoom, int initialMode) {
        this.roomId = roomId;
        this.manager = manager;
        String currentMsg = getInputText();
        LogUtil.d("getCurrentMsg--> " + currentMsg);
        if (TextUtils.isEmpty(this.peerId) || atMode || TextUtils.isEmpty(currentMsg) || !currentMsg.contains("@")) {
            this.peerId = peerId;
        }
        if (TextUtils.isEmpty(this.peerNickName) || atMode || TextUtils.isEmpty(currentMsg) || !currentMsg.contains("@")) {
            this.peerNickName = peerNickName;
        }
        this.speakBanned = speakBanned;
        this.atMode = atMode;
        this.privateRoom = privateRoom;
        this.initialMode = initialMode;
        super.show(fragmentManager);
    }

    public String getAtPerson(String currentMsg) {
        String result = "";
        if (TextUtils.isEmpty(currentMsg)) {
            return result;
        }
        if (!currentMsg.contains("@")
                || !currentMsg.contains(" ")) {
            return result;
        }
        int atIndex = currentMsg.indexOf("@");
        int endIndex = currentMsg.indexOf(" ", atIndex);
        // 没有空格结束的@不算作@对象
        if (endIndex < 0) {
            return result;
        }
        result = currentMsg.substring(atIndex, endIndex + 1);
        LogUtil.d(String.format("atIndex-->%s,endIndex-->%s,atPerson-->%s", atIndex, endIndex, result));
        return result;
    }

    @SuppressLint("CheckResult")
    public void sendBarrage(String barrage) {
        if (barrage.length() <= maxLength) {
            ReposityManager.getInstance().getReposity(RoomReposity.class)
                    .sendAndBuyDanmu(userInfo.getUid(), roomId, "barrage", barrage)
                    .subscribe(
                            model -> {
                                if (messageCallback != null) {
                                    messageCallback.onBarrageSent(barrage);
                                }
                            }, error -> ToastUtil.show(AppCache.getContext(), error.getMessage())
                    );
        } else {
            ToastUtil.show(AppCache.getContext(), "最大长度限制" + maxLength + "个字符");
        }
    }

    @SuppressLint("CheckResult")
    public void sendPillow(String message) {
        sendMsgView.setVisibility(View.GONE);
        LogUtil.d("sendPillow1 " + message);
        String atPerson = getAtPerson(message);
        if (!TextUtils.isEmpty(atPerson)) {
            message = message.replace(atPerson, " ");
        }
        LogUtil.d("sendPillow2 " + message);
        viewModel.sendWhisperStatistics("1");
        String finalMessage = message;
        if (!speakBanned) {//未被管理员禁言
            if (manager) {
                messageSender.sendMessage(TCChatRoomMgr.getInstance().getConversation2()
                        , 279
                        , userInfo, message, "1"
                        , peerId, peerNickName, atMode ? peerNickName : "", new TIMValueCallBack<TIMMessage>() {
                            @Override
                            public void onError(int i, String s) {
                                if (i == 10017) {
                                    if (messageCallback != null) {
                                        messageCallback.onSendError("您已经被禁言了");
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(TIMMessage timMessage) {
                                if (messageCallback != null) {
                                    messageCallback.onPillowSent(finalMessage, peerId, peerNickName, atMode ? peerNickName : "");
                                }
                            }
                        });
            } else {
                ReposityManager.getInstance().getReposity(RoomReposity.class).isSendWhisper(UserInfoManager.INSTANCE.getUserInfo().getUid())
                        .subscribe(
                                s -> messageSender.sendMessage(TCChatRoomMgr.getInstance().getConversation2(), 279, userInfo, finalMessage, "1", BaseLiveRoomActivity.whisperPeerId, BaseLiveRoomActivity.whisperPeerNickName, "", new TIMValueCallBack<TIMMessage>() {
                                    @Override
                                    public void onError(int i, String s) {
                                        if (i == 10017) {
                                            if (messageCallback != null) {
                                                messageCallback.onSendError("您已经被禁言了");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onSuccess(TIMMessage timMessage) {
                                        if (messageCallback != null) {
                                            messageCallback.onPillowSent(finalMessage, peerId, peerNickName, atMode ? peerNickName : "");
                                        }
                                    }
                                })
                                , error -> {
                                    if (messageCallback != null) {
                                        messageCallback.onSendError(error.getMessage());
                                    }
                                }
                        );
            }

        } else {
            ToastUtil.show(AppCache.getContext(), getString(R.string.tips_chat_message_nospeek));
        }
    }

    private MessageSender messageSender = new MessageSender();

    /**
     * 发送普通公聊文字消息
     */
    public void sendPublicChat(String chatContent) {
        if (!speakBanned) {//没被禁言
            sendMsgView.setVisibility(View.GONE);
            if (!ConstantCacha.isCheckMsg) {//如果没有开启审核
                if (messageCallback != null) {
                    messageCallback.onMessageSent(260, chatContent, atMode ? peerNickName : "");
                }
            }
            messageSender.sendMessage(TCChatRoomMgr.getInstance().getConversation2()
                    , 260
                    , userInfo
                    , chatContent, "0"
                    , peerId, peerNickName, atMode ? peerNickName : ""
                    , new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int i, String s) {
                            if (i == 10017) {
                                if (messageCallback != null) {
                                    messageCallback.onSendError("您已经被禁言了");
                                }
                                LogUtil.e("发送公聊消息失败--> " + i + " " + s);
                            } else if (i == 80001 || i == 20006 || i == 10016) {
                                ToastUtil.show(AppCache.getContext(), "内容包含敏感词汇，请重新提交");
                            }
                        }

                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            if (ConstantCacha.isCheckMsg) {//如果开启了审核制
                                if (messageCallback != null) {
                                    messageCallback.onMessageSent(260, chatContent, atMode ? peerNickName : "");
                                }
                            }
                        }
                    });
        } else {
            ToastUtil.show(AppCache.getContext(), getString(R.string.tips_chat_message_nospeek));
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setMessageCallback(MessageCallback messageCallback) {
        this.messageCallback = messageCallback;
    }
}
