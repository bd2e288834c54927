/*
 * Renders a guild invitation in chat: it loads the guild cover, asks the server for the
 * invitation's current status, and then shows either the join and refuse buttons or a status line.
 * The join button runs bindClickListeners and the refuse button runs hideSendingViews. Each picks
 * one of two repository calls depending on inviteModel.is_owner and sends the flag 1 or 0. After a
 * successful answer it re-queries the status through updateReadStatus and posts EventInvite with
 * the same flag. Only an accepting owner also sends a GuildInviteAcceptMessage to the group
 * conversation. All view fields come from initContentViews, and the asynchronous callbacks write
 * straight into them.
 */
package com.galmeto.module.chat.vh;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.ViewUtil;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.msg.MessageSender;
import com.galmeto.base.msg.custom.GuildInviteAcceptMessage;
import com.galmeto.base.msg.custom.GuildInviteMessage;
import com.galmeto.base.service.guild.GuildReposity;
import com.galmeto.module.chat.ChatAdapter;
import com.galmeto.module.chat.R;
import com.galmeto.module.chat.event.EventInvite;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import io.reactivex.functions.Consumer;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 公会邀请私聊消息
 */
public class MsgViewHolderGuildInvite extends MsgViewHolderBase<GuildInviteMessage> {
    /**
     * Computed once when the class loads and shared by every holder; it is used as the Glide
     * corner radius for the guild cover.
     */
    private static int cornerRadius = ViewUtil.dp2px(6);
    private ImageView coverImage;
    private TextView statusText;
    private View operationLayout;
    private Button joinButton, refuseButton;
    /**
     * Both colours are resolved from the application context at class load, so every holder uses
     * the same values. grayColor is the baseline applied on every status update, and
     * highlightColor is applied only for the left-side agreed status.
     */
    private static int highlightColor = ContextCompat.getColor(AppCache.getContext(), R.color.color_ff4444);
    private static int grayColor = ContextCompat.getColor(AppCache.getContext(), R.color.color_bcbcbc);

    public MsgViewHolderGuildInvite(ChatAdapter adapter) {
        super(adapter);
    }

    @SuppressLint("CheckResult")
    private void bindClickListeners() {
        // Owners answer through dealGuildApply with the action "invite" and flag 1 for accept,
        // while other users answer through inviteUserOperate with the same flag. Both read their
        // ids from the invite that is bound when the button is clicked.
        if (message.inviteModel.is_owner) {
            ReposityManager.getInstance().getReposity(GuildReposity.class).dealGuildApply(UserInfoManager.INSTANCE.getUserId(),
                    message.inviteModel.organize_id, message.inviteModel.invited_log_id,
                    "invite", 1)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Re-querying the server swaps the buttons for the resulting status
                            // line; EventInvite(1) then tells other subscribers that an invitation
                            // was accepted.
                            updateReadStatus();
                            EventBus.getDefault().post(new EventInvite(1));
                            // The local is named message1 so that message on the next lines still
                            // refers to the bound invite field. It carries the current user's id
                            // and name and is sent to the group conversation whose id is
                            // inviteModel.group_id.
                            GuildInviteAcceptMessage message1 = new GuildInviteAcceptMessage(UserInfoManager.INSTANCE.getUserId(),
                                    UserInfoManager.INSTANCE.getUserName(), message.inviteModel.group_id);
                            MessageSender.Companion.sendMessage(TIMConversationType.Group, message.inviteModel.group_id, message1,
                                    new TIMValueCallBack<TIMMessage>() {
                                        @Override
                                        public void onError(int i, String s) {
                                            // Send failures are only logged; the accept has
                                            // already succeeded on the server and the status line
                                            // is left as it is.
                                            LogUtil.d("agreeJoin--onErroronError--> " + s);
                                        }

                                        @Override
                                        public void onSuccess(TIMMessage timMessage) {
                                            LogUtil.d("agreeJoin--onSuccess");
                                        }
                                    });
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure no status refresh runs, so the buttons stay in place and
                            // the error text appears as a toast, letting the user try again.
                            ToastUtil.show(context, throwable.getMessage());
                        }
                    });
        } else {
            ReposityManager.getInstance().getReposity(GuildReposity.class).inviteUserOperate(message.inviteModel.invited_log_id, 1)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            updateReadStatus();
                            EventBus.getDefault().post(new EventInvite(1));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.show(context, throwable.getMessage());
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    private void updateReadStatus() {
        // Looks up the invitation by the current user's id and invited_log_id, then rebuilds the
        // status area from the returned "status" value. bindContent calls it on every bind, and
        // both answer paths call it after success.
        ReposityManager.getInstance().getReposity(GuildReposity.class).
                getGuildApplyStatus(UserInfoManager.INSTANCE.getUserId(), message.inviteModel.invited_log_id)
                .subscribe(new Consumer<Map<String, String>>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void accept(Map<String, String> integerStringMap) throws Exception {
                        // A null map, or one without a "status" key, leaves the views exactly as
                        // they were.
                        if (integerStringMap != null && integerStringMap.containsKey("status")) {
                            // The status arrives as a string, and a non-numeric value makes
                            // parseInt throw before any view changes.
                            int status = Integer.parseInt(integerStringMap.get("status"));
                            // Every numeric status starts from this baseline: buttons hidden and
                            // grey status text visible. Only status 4 on the left side brings the
                            // buttons back.
                            operationLayout.setVisibility(View.GONE);
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setTextColor(grayColor);
                            switch (status) {
                                // An unlisted status keeps the baseline but sets no text, so the
                                // text view keeps whatever it showed before.
                                default:
                                    break;
                                case 2:
                                    //已同意
                                    if (isLeftSide()) {
                                        statusText.setTextColor(highlightColor);
                                        statusText.setText("已同意邀请");
                                    } else {
                                        //对方已同意
                                        statusText.setText("对方已同意你的邀请");
                                    }
                                    break;
                                case 3:
                                    //已拒绝
                                    statusText.setText("已拒绝邀请");
                                    break;
                                case 4:
                                    // For status 4 the left side sees the join and refuse buttons
                                    // again, while the right side only sees a grey "invitation
                                    // sent" line.
                                    if (isLeftSide()) {
                                        operationLayout.setVisibility(View.VISIBLE);
                                        statusText.setVisibility(View.GONE);
                                    } else {
                                        statusText.setText("已发送邀请");
                                    }
                                    break;
                                case 5:
                                    statusText.setText("已过期");
                                    break;
                                case 6:
                                    //对方已拒绝
                                    if (isLeftSide()) {
                                        statusText.setText("已拒绝邀请");
                                    } else {
                                        statusText.setText("对方已拒绝你的邀请");
                                    }
                                    break;
                                case 1:
                                    // Status 1 shows the same wait-for-approval text on both
                                    // sides.
                                    statusText.setText("请等待会长同意");
                                    break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.d("updateReadStatus--onError--> " + throwable.getMessage());
                    }
                });
    }

    private void hideSendingViews() {
        // Follows the same owner and non-owner split as the accept path but sends flag 0. It
        // refreshes the status and posts EventInvite(0), but sends no group message.
        if (message.inviteModel.is_owner) {
            ReposityManager.getInstance().getReposity(GuildReposity.class).dealGuildApply(UserInfoManager.INSTANCE.getUserId(),
                    message.inviteModel.organize_id, message.inviteModel.invited_log_id,
                    "invite", 0)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            updateReadStatus();
                            EventBus.getDefault().post(new EventInvite(0));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.show(context, throwable.getMessage());
                        }
                    });
        } else {
            ReposityManager.getInstance().getReposity(GuildReposity.class).inviteUserOperate(message.inviteModel.invited_log_id, 0)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            updateReadStatus();
                            EventBus.getDefault().post(new EventInvite(0));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.show(context, throwable.getMessage());
                        }
                    });
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.chat_message_item_guild_invitation;
    }

    @Override
    protected int getLeftBackgroundRes() {
        return R.drawable.left_guild_invite_back;
    }

    @Override
    protected int getRightBackgroundRes() {
        return R.drawable.right_guild_invite_back;
    }

    @Override
    protected void bindContent() {
        // The cover is drawn with the 6dp rounded corners. The status is then fetched from the
        // server, so the buttons or text shown follow the server's state and not the message
        // payload.
        Glide.with(context).load(message.inviteModel.cover)
                .apply(new RequestOptions().transform(new RoundedCorners(cornerRadius)))
                .into(coverImage);
        updateReadStatus();
    }

    @Override
    protected void initContentViews() {
        coverImage = rootView.findViewById(R.id.iv_guild_cover);
        operationLayout = rootView.findViewById(R.id.rl_operation);
        joinButton = rootView.findViewById(R.id.btn_join);
        refuseButton = rootView.findViewById(R.id.btn_refuse);
        statusText = rootView.findViewById(R.id.tv_invitation_status);
        // The listeners are set once when the views are created; they read message when clicked,
        // so they act on whichever invite is bound at that moment.
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                bindClickListeners();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideSendingViews();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
