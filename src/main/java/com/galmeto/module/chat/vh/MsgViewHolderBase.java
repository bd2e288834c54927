/*
 * Binds one chat message into a shared row layout, and subclasses supply the content part. bind
 * stores the holder, root view, context and message. findViews then locates the common row widgets
 * and inflates the subclass's content layout into the content frame. bindView runs a fixed
 * sequence of steps: avatar and name, time, send status, click and long-click listeners, bubble
 * placement, read label, and finally the subclass content. Left or right placement depends only on
 * whether the message is the user's own, and another user's name and avatar come from a cache or
 * an asynchronous repository call.
 */
package com.galmeto.module.chat.vh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.ViewUtil;
import com.quararen.widget.GlideImageView;
import com.galmeto.base.bean.UinfoModelWrap;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.base.widget.SimpleWebpView;
import com.galmeto.im.IMUIKit;
import com.galmeto.im.TCUserInfoMgr;
import com.galmeto.im.UserinfoBean;
import com.galmeto.im.msg.IMMessage;
import com.galmeto.module.chat.ChatAdapter;
import com.galmeto.module.chat.R;
import com.galmeto.module.chat.ext.TimMsgExtKt;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessageStatus;

import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;

// 消息装载和展示
public abstract class MsgViewHolderBase<K extends IMMessage> extends RecyclerViewHolder<ChatAdapter, BaseViewHolder, K> {

    /**
     * Pixel values converted from dp once, when the class is loaded.
     */
    protected static final int contentPaddingStart = ViewUtil.dp2px(10);
    protected static final int contentPaddingEnd = ViewUtil.dp2px(10);
    protected static final int contentPaddingTop = ViewUtil.dp2px(6);
    protected static final int contentPaddingBottom = ViewUtil.dp2px(6);
    protected Context context;

    protected BaseViewHolder viewHolder;
    // item views

    protected View rootView;// 根布局
    protected FrameLayout contentLayout;// 内容区域
    protected View contentView;// 内容显示View
    protected TextView nicknameView;
    protected View sendStatusView;
    SimpleWebpView leftAvatarWebpView;
    SimpleWebpView rightAvatarWebpView;
    protected TextView timeView;

    protected ProgressBar progressBar;
    private GlideImageView leftAvatarView;
    private GlideImageView rightAvatarView;
    protected TextView readStatusView;
    /**
     * The message currently bound; it is replaced on every bind, and the listeners and async
     * callbacks read this field when they run, not the message they were created for.
     */
    protected K message;
    // long click listener
    protected View.OnLongClickListener longClickListener;

    public MsgViewHolderBase(ChatAdapter adapter) {
        super(adapter);
    }

    /**
     * Reads from the bound message, so it throws if called before the first bind.
     */
    public TIMMessageStatus getSendStatus() {
        return message.getSendStatus();
    }

    // ui find
    protected final void findViews() {
        timeView = findViewById(R.id.message_item_time);
        leftAvatarView = findViewById(R.id.message_item_portrait_left);
        rightAvatarView = findViewById(R.id.message_item_portrait_right);
        leftAvatarWebpView = findViewById(R.id.leftAvatarWebp);
        rightAvatarWebpView = findViewById(R.id.rightAvatarWebp);
        sendStatusView = findViewById(R.id.message_item_send_status);
        progressBar = findViewById(R.id.message_item_progress);
        nicknameView = findViewById(R.id.message_item_nickname);
        contentLayout = findViewById(R.id.message_item_content);
        readStatusView = findViewById(R.id.textViewAlreadyRead);
        // The frame is reused across binds, so the content layout is inflated only when the frame
        // is empty; otherwise child 0 is taken as this subclass's content view.
        if (contentLayout.getChildCount() == 0) {
            contentView = LayoutInflater.from(rootView.getContext()).inflate(getLayoutRes(), contentLayout, false);
            contentLayout.addView(contentView);
        } else {
            contentView = contentLayout.getChildAt(0);
        }
        // Runs after the content view is attached, so subclass lookups through findViewById, which
        // searches the whole row, can reach the content widgets.
        initContentViews();
    }

    protected boolean isLeftSide() {
        return (!message.isSelf());
    }

    protected int getLeftBackgroundRes() {
        return R.drawable.left_text_back;
    }

    protected abstract void initContentViews();

    // message view bind (with view holder)
    protected final void bindView() {
        // Content binds last, so a subclass can override anything the earlier steps set, such as
        // the progress bar and send-status view that hideSendingViews always hides.
        bindAvatarAndName();
        updateTimeVisibility();
        hideSendingViews();
        bindClickListeners();
        bindLongClickListeners();
        updateBubbleLayout();
        updateReadStatus();
        bindContent();
    }

    /**
     * Rebinds the same views without looking them up again; before the first bind there is no
     * message, and the call does nothing.
     */
    public void refresh() {
        if (message != null) {
            bindView();
        }
    }


    protected int getRightBackgroundRes() {
        return R.drawable.right_text_back;
    }

    /**
     * Own messages take name and avatar from the local user; other senders use the cached entry
     * first, and only on a cache miss make a repository request.
     */
    @SuppressLint("CheckResult")
    protected void bindAvatarAndName() {
        if (isLeftSide()) {
            leftAvatarView.setVisibility(View.VISIBLE);
            rightAvatarView.setVisibility(View.GONE);
            UserinfoBean bean = TCUserInfoMgr.getInstance().getCachedUserInfo(message.getSender());
            if (bean != null) {
                setNickname(bean.getNickName());
                setUserInfo(bean.getFaceUrl(), bean.getCustomData());
            } else {
                // This system sender skips the lookup; only the avatar is cleared, and the
                // nickname view keeps whatever state the previous bind left.
                if (message.getSender().equals("@TIM#SYSTEM")) {
                    setUserInfo("", "");
                    return;
                }
                // The result arrives asynchronously; if this holder has been rebound meanwhile,
                // the success callback only caches the result, while the failure callback writes
                // to the views using whatever message is current then.
                final K boundMessage = message;
                // The cache entry is keyed by this captured sender, so a rebind before the reply
                // arrives cannot file the result under another user.
                final String boundSender = message.getSender();
                ReposityManager.getInstance().getReposity(UserReposity.class)
                        .getUinfo(message.getSender(), UserInfoManager.INSTANCE.getUserId())
                        .subscribe(new Consumer<UinfoModelWrap>() {
                            @Override
                            public void accept(UinfoModelWrap userInfoModel) throws Exception {
                                if (message == boundMessage) {
                                    setNickname(userInfoModel.getNickname());
                                    // The medal image URL is passed as the second argument, which
                                    // setUserInfo loads into the webp overlay.
                                    setUserInfo(userInfoModel.getAvatar(), userInfoModel.getMedals().getImg());
                                }
                                UserinfoBean b = new UserinfoBean(boundSender, userInfoModel.getAvatar(),
                                        userInfoModel.getNickname(), userInfoModel.getMedals().getImg());
                                // A SoftReference lets the runtime clear the entry under memory
                                // pressure, after which the next bind for this sender requests it
                                // again.
                                TCUserInfoMgr.getInstance().cacheUserInfo(boundSender, new SoftReference<>(b));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtil.show(context, throwable.getMessage());
                                // On failure the nickname falls back to the raw sender ID and the
                                // avatar to blank.
                                setNickname(message.getSender());
                                setUserInfo("", "");
                            }
                        });

            }
        } else {
            leftAvatarView.setVisibility(View.GONE);
            rightAvatarView.setVisibility(View.VISIBLE);
            setUserInfo(UserInfoManager.INSTANCE.getUserInfo().getAvatar(), UserInfoManager.INSTANCE.getUserInfo().getMedals().getImg());
            setNickname(UserInfoManager.INSTANCE.getUserInfo().getNickname());
        }
    }

    /**
     * True only for another user's message in a group conversation whose avatar is not hidden;
     * setNickname shows the name just in this case.
     */
    protected boolean isGroupOtherMessage() {
        return message.getConvType() == TIMConversationType.Group   // 群消息
                && isLeftSide() // 在左边
                && !shouldHideAvatar();
    }

    /**
     * Casts to FrameLayout.LayoutParams, so the view's parent must be a FrameLayout; the params
     * are changed in place, without calling setLayoutParams.
     */
    protected final void setViewGravity(View view, int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.gravity = gravity;
    }

    /**
     * Gives every view passed in the same width and height, and setLayoutParams asks each one for
     * a new layout.
     */
    protected void setViewSize(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    protected <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected boolean shouldHideAvatar() {
        return false;
    }

    protected boolean canShowSendStatus() {
        return true;
    }

    /**
     * The adapter's getMessageKey decides per message whether a timestamp header shows; the SDK
     * time in seconds is multiplied by 1000 for the formatter, so 1,000 s becomes 1,000,000 ms.
     */
    private void updateTimeVisibility() {
        if (getAdapter().getMessageKey(message)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(TimMsgExtKt.formatConversationTime(message.getTimMessage().timestamp() * 1000));
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    private void updateBubbleLayout() {
        // Leaves position, gravity and background untouched only when canShowSendStatus and
        // shouldHideAvatar both return false.
        if (!(canShowSendStatus() || shouldHideAvatar())) {
            return;
        }

        LinearLayout messageItemBody = (LinearLayout) rootView.findViewById(R.id.message_item_body);
        // Content goes first in the row body for incoming messages and at index 3 for own ones;
        // moving it to index 3 needs at least three other children in the body, or addView throws.
        int contentLayoutIndex = isLeftSide() ? 0 : 3;
        View currentContentLayout = messageItemBody.getChildAt(contentLayoutIndex);
        if (currentContentLayout != contentLayout) {
            messageItemBody.removeView(contentLayout);
            messageItemBody.addView(contentLayout, contentLayoutIndex);
        }
        // A hidden avatar centres the body and leaves the bubble background as it was.
        if (shouldHideAvatar()) {
            setViewGravity(messageItemBody, Gravity.CENTER);
        } else if (isLeftSide()) {
            setViewGravity(messageItemBody, Gravity.LEFT);
            contentLayout.setBackgroundResource(getLeftBackgroundRes());
        } else {
            setViewGravity(messageItemBody, Gravity.RIGHT);
            contentLayout.setBackgroundResource(getRightBackgroundRes());
        }
    }

    protected boolean shouldShowAvatar() {
        return true;
    }

    /**
     * A new listener is built on each bind; returning true consumes the long press, and returning
     * false when ignored or when there is no adapter listener lets the press fall through.
     */
    private void bindLongClickListeners() {
        longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isLongClickIgnored() && getAdapter().getEventListener() != null) {
                    getAdapter().getEventListener().onMessageLongClick(contentLayout, MsgViewHolderBase.this, message);
                    return true;
                }
                return false;
            }
        };

        contentLayout.setOnLongClickListener(longClickListener);
        // Avatar long presses are wired only when a session listener is registered; otherwise any
        // listener from an earlier bind stays on the avatar views.
        if (IMUIKit.getSessionEventListener() != null) {

            // 用户 icon
            View.OnLongClickListener listener = new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    IMUIKit.getSessionEventListener().onMessageLongClick(context, message);
                    return true;
                }
            };

            leftAvatarView.setOnLongClickListener(listener);
            rightAvatarView.setOnLongClickListener(listener);

        }
    }

    /**
     * The send-status listener is set only when the adapter has an event listener, and that view
     * stays hidden unless a subclass shows it.
     */
    private void bindClickListeners() {
        // 消息发送状态
        if (getAdapter().getEventListener() != null) {
            sendStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().getEventListener().onMessageAction(message);
                }
            });
        }

        // 内容区域
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentClick();
            }
        });

        // 用户头像
        if (IMUIKit.getSessionEventListener() != null) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMUIKit.getSessionEventListener().onAvatarClicked(context, message);
                }
            };

            leftAvatarView.setOnClickListener(listener);
            rightAvatarView.setOnClickListener(listener);

        }
    }

    /**
     * Subclasses return true to make the read label eligible; updateReadStatus also requires the
     * adapter keyword to match.
     */
    protected boolean hasReadStatus() {
        return false;
    }

    /**
     * The label shows only when the adapter keyword is non-empty and equals this message's ID, so
     * an empty keyword hides it on every row.
     */
    private void updateReadStatus() {
        if (hasReadStatus() && !TextUtils.isEmpty(getAdapter().getKeyword())
                && TextUtils.equals(message.getTimMessage().getMsgId(), getAdapter().getKeyword())) {
            readStatusView.setVisibility(View.VISIBLE);
        } else {
            readStatusView.setVisibility(View.GONE);
        }
    }

    private void hideSendingViews() {
        progressBar.setVisibility(View.GONE);
        sendStatusView.setVisibility(View.GONE);
    }

    /**
     * Picks the avatar and webp views on the message's side and hides the opposite pair; if either
     * hook hides the avatar, the side's pair is hidden too.
     */
    private void setUserInfo(String avatar, String customData) {
        GlideImageView avatarView;
        if (isLeftSide()) {
            avatarView = this.leftAvatarView;
        } else {
            avatarView = rightAvatarView;
        }
        ImageView avatarView2;
        if (isLeftSide()) {
            avatarView2 = this.rightAvatarView;
        } else {
            avatarView2 = leftAvatarView;
        }
        ImageView webpAvatarView2;
        SimpleWebpView webpAvatarView;
        if (isLeftSide()) {
            webpAvatarView = this.leftAvatarWebpView;
        } else {
            webpAvatarView = rightAvatarWebpView;
        }
        if (isLeftSide()) {
            webpAvatarView2 = this.rightAvatarWebpView;
        } else {
            webpAvatarView2 = leftAvatarWebpView;
        }
        avatarView2.setVisibility(View.GONE);
        webpAvatarView2.setVisibility(View.GONE);
        if (!shouldShowAvatar()) {
            avatarView.setVisibility(View.GONE);
            webpAvatarView.setVisibility(View.GONE);
            return;
        }
        if (shouldHideAvatar()) {
            avatarView.setVisibility(View.GONE);
            webpAvatarView.setVisibility(View.GONE);
            return;
        } else {
            webpAvatarView.setVisibility(View.GONE);
            avatarView.setVisibility(View.VISIBLE);
            // An empty URL skips loading, so the view keeps whatever image it last held.
            if (!TextUtils.isEmpty(avatar)) {
                avatarView.loadUrl(avatar, new RequestOptions().placeholder(R.drawable.default_circle_small).error(R.drawable.default_circle_small));
            }
            // The webp overlay stays hidden unless customData is non-empty, in which case it is
            // shown and plays automatically.
            if (!TextUtils.isEmpty(customData)) {
                webpAvatarView.setVisibility(View.VISIBLE);
                webpAvatarView.loadNet(customData);
                webpAvatarView.setAutoPlay(true);
            }
        }
    }

    /**
     * Outside group messages from other users the name is hidden, and the text is not updated.
     */
    private void setNickname(String nickname) {
        if (!isGroupOtherMessage()) {
            nicknameView.setVisibility(View.GONE);
        } else {
            nicknameView.setVisibility(View.VISIBLE);
            nicknameView.setText(nickname);
        }
    }

    protected void onContentClick() {
    }

    protected boolean isLongClickIgnored() {
        return false;
    }

    // bind view holder impl
    @Override
    public void bind(BaseViewHolder viewHolder, K data, int position) {
        // Fields are set before findViews, because findViewById and the content inflation both
        // read rootView.
        this.viewHolder = viewHolder;
        this.rootView = viewHolder.itemView;
        this.context = rootView.getContext();
        this.message = data;
        findViews();
        bindView();
        // Subclasses get the raw holder here, after every standard step has run.
        onBindExtra(viewHolder);
    }

    protected void onBindExtra(BaseViewHolder viewHolder) {

    }

    protected abstract int getLayoutRes();

    protected abstract void bindContent();

}
