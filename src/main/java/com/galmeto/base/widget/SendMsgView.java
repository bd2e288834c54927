/*
 * Floating strip of preset chat phrases that sends a tapped phrase as a public message to a set
 * peer. On creation it inflates its layout and fills the strip from the room repository's phrase
 * list. Visibility depends on the user's level, the isInSendMsg attribute and a shared-preference
 * flag. Showing the strip and tapping a phrase each report a statistic to the user repository, and
 * a tap also hides the view and clears the flag. peerId and peerNickName must be set before a tap
 * for the send to go out.
 */
package com.galmeto.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.SpUtil;
import com.galmeto.base.R;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.msg.MessageSender;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.im.TCChatRoomMgr;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

/**
 * 发公聊消息
 */
@NBSInstrumented
public class SendMsgView extends RelativeLayout implements View.OnClickListener{

    Context mContext;

    /**
     * Set from the isInSendMsg XML attribute. It exempts the view from the level rule and picks
     * the statistic tag, "jp" when true and "lv" otherwise.
     */
    boolean isInSendMsg = false;//是不是发言区

    String peerId;
    String peerNickName;

    /**
     * One sender instance is reused for every message this view sends.
     */
    MessageSender messageSender = new MessageSender();

    LinearLayout llRoot;

    public SendMsgView(Context context) {
        super(context);
        init(context);
    }

    public SendMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SendMsgView);
        // Read before init because init already calls refreshShow, which depends on this flag. The
        // one-argument constructor leaves it false.
        isInSendMsg = typedArray.getBoolean(R.styleable.SendMsgView_isInSendMsg, false);
        init(context);
    }

    public SendMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SendMsgView);
        isInSendMsg = typedArray.getBoolean(R.styleable.SendMsgView_isInSendMsg, false);
        init(context);
    }




    private void init(Context context)
    {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.send_msg_view, this);
        llRoot = findViewById(R.id.llRoot);
        refreshData();
    }

    @SuppressLint("CheckResult")
    private void refreshData()
    {
        refreshShow();
        // Cleared first so repeated calls do not stack duplicate phrase rows. Rows are added
        // later, when the repository emits.
        llRoot.removeAllViews();
        // Each emitted list adds one inflated item_msg row per phrase, in list order, to whatever
        // rows already exist.
        ReposityManager.getInstance().getReposity(RoomReposity.class).getKeySpeech()
                .subscribe(list -> {
                    for ( String s:list )
                    {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg, null);
                        TextView tvMsg = view.findViewById(R.id.tvMsg);
                        tvMsg.setText(s);
                        tvMsg.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // On tap, in order: notify the optional callback, send the phrase,
                                // hide the strip and persist the hidden state, then report
                                // statistic type "2".
                                if (clickCallBack != null)
                                {
                                    clickCallBack.onClickMsg(s);
                                }

                                sendPublicMsg(s);
                                setGone();
                                ReposityManager.getInstance().getReposity(UserReposity.class)
                                        .speechStatistics(UserInfoManager.INSTANCE.getUserInfo().getUid(), isInSendMsg ? "jp" : "lv","2")
                                        .subscribe(result -> { }, error -> { });
                            }
                        });
                        llRoot.addView(view);
                    }
                });
    }

    final void setGone()
    {
        // Stored in the sendMsgFloat preference file, so refreshShow on any instance keeps the
        // strip hidden until something writes true again.
        SpUtil.getInstance("sendMsgFloat").putBoolean("isShow", false);
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
    }


    public void refreshShow()
    {
        // Example: a level 11 user outside the send area hides the view. Level 10, or any level
        // with isInSendMsg true, moves on to the preference check.
        if ( !isInSendMsg && UserInfoManager.INSTANCE.getUserInfo().getLevel()> 10)//等级大于10 关闭 只在发言区显示
        {
            setVisibility(GONE);
            return;
        }
        //根据SP 显示隐藏
        if (!SpUtil.getInstance("sendMsgFloat").getBoolean("isShow", false))
        {
            // isShow defaults to false, so the strip stays hidden until the flag has been set to
            // true in the sendMsgFloat preferences.
            setVisibility(GONE);
            return;
        }

        // Statistic type "1" is reported only when the view is actually about to become visible.
        ReposityManager.getInstance().getReposity(UserReposity.class)
                .speechStatistics(UserInfoManager.INSTANCE.getUserInfo().getUid(), isInSendMsg ? "jp" : "lv","1")
                .subscribe(result -> { }, error -> { });
        setVisibility(VISIBLE);
    }


    public void sendPublicMsg(String msg)
    {
        // Both peer fields must be non-empty; otherwise nothing is sent and only an error is
        // logged.
        if (!TextUtils.isEmpty(peerId) && !TextUtils.isEmpty(peerNickName))
        {
            messageSender.sendMessage(TCChatRoomMgr.getInstance().getConversation2()
                    , 260, UserInfoManager.INSTANCE.getUserInfo(), msg, "0", peerId, peerNickName, "",
                    new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onSuccess(TIMMessage timMessage) {

                        }

                        @Override
                        public void onError(int i, String s) {
                            // Only error code 10017 produces a toast and a log entry. Other
                            // failures, like successes, pass silently.
                            if (i == 10017) {
                                ToastUtil.show(AppCache.getContext(), "\u60a8\u5df2\u7ecf\u88ab\u7981\u8a00\u4e86");
                                LogUtil.e("\u53d1\u9001\u516c\u804a\u6d88\u606f\u5931\u8d25--> " + i + " " + s);
                            }
                        }
                    });
        }
        else
        LogUtil.e("\u53d1\u9001\u5931\u8d25 \u63a5\u6536\u65b9\u4e3a\u7a7a");

    }

    /**
     * Optional; when it is null a tapped phrase is still sent.
     */
    public OnClickCallBack clickCallBack;
    public interface OnClickCallBack
    {
        void onClickMsg(String msg);
    }

    public void setOnClickCallBack(OnClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public void setPeerNickName(String peerNickName) {
        this.peerNickName = peerNickName;
    }
}
