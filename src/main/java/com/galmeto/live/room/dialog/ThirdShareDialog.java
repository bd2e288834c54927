/*
 * Presents a full-width sheet at the bottom of the screen for sharing a live room host's page
 * through UShare to QQ, Qzone, WeChat or WeChat Moments, or for opening an invite web page. The
 * constructor sets a default title, description and URLs, then replaces them asynchronously from
 * the room repository's share-title request. A share made before that request returns therefore
 * uses the defaults. A success, or a QQ or Qzone cancel, runs onShareFinished, which logs an
 * analytics event, notifies the optional listener and reports the share to the server, whose reply
 * may trigger a medal dialog.
 */
package com.galmeto.live.room.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.share.Platform;
import com.quararen.share.UShare;
import com.quararen.share.UShareEntity;
import com.quararen.share.UShareListener;
import com.quararen.toast.ToastUtil;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.CommonTipDialogHelper;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;
import com.umeng.analytics.MobclickAgent;

import web.WebActivity;

@NBSInstrumented
public class ThirdShareDialog implements View.OnClickListener {

    /**
     * Set through setMoreListener; in this class only its onShareSuccess is called.
     */
    private onMoreListener moreListener;
    private BaseActivity activity;
    private AlertDialog dialog = null;
    private LinearLayout qqButton;
    private LinearLayout qzoneButton;
    private LinearLayout wechatButton;
    private LinearLayout memoryButton;
    /**
     * Holds the medal flag from the latest share-callback reply.
     */
    private boolean hasYaMedals;
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;//外部
    private String qqShareUrl;//qq内部分享
    /**
     * Host avatar, sent as the share image for every platform.
     */
    private String avatarUrl;
    private String appName;
    private String uid;
    private String username;
    ImageView inviteImage;
    RelativeLayout rootLayout;
    /**
     * True when the logged-in user is the room host; set once in the constructor.
     */
    boolean isSelf;
    /**
     * One listener serves every share call; errors and starts are ignored.
     */
    UShareListener shareListener = new UShareListener() {
        @Override
        public void onError(Platform share_media, Throwable throwable) {
        }

        @Override
        public void onResult(Platform share_media) {
            ToastUtil.show(activity, "分享成功");
            onShareFinished();
        }

        @Override
        public void onStart(Platform share_media) {
        }

        @Override
        public void onCancel(Platform platform) {
            // A cancel counts as a finished share only for QQ and Qzone; cancelling WeChat or
            // Moments does nothing.
            if (platform == Platform.QQ || platform == Platform.QZONE) {
                onShareFinished();
            }
        }
    };

    @SuppressLint("CheckResult")
    public ThirdShareDialog(BaseActivity activity, LiveModel liveModel) {
        this.activity = activity;
        shareTitle = "这里有一个风花雪月的故事等你";
        shareDesc = "我有一些不为人知的小秘密想告诉你";
        avatarUrl = liveModel.getHost().getAvatar();
        appName = activity.getString(R.string.app_name);

        uid = liveModel.getHost().getUid();
        username = liveModel.getHost().getUsername();
        // Until the share-title request returns, both URLs are the configured share URL with the
        // host uid appended directly.
        shareUrl = WebUrlConfig.INSTANCE.getShareURL() + uid;
        qqShareUrl = WebUrlConfig.INSTANCE.getShareURL() + uid;
        // Both the logged-in user's uid and the host's uid are used here; getUid() is called on
        // the current user's value.
        if (UserInfoManager.INSTANCE.getUserInfo().getUid().equals(liveModel.getHost().getUid())) {
            isSelf = true;
        } else {
            isSelf = false;
        }

        ReposityManager.getInstance().getReposity(RoomReposity.class)
                .wxShareTitle("live")
                .subscribe(item -> {
                    // Title and description are replaced even when the response carries no share
                    // URL.
                    shareTitle = item.getTitle();
                    shareDesc = item.getDesc();
                    if (!TextUtils.isEmpty(item.getShareUrl())) {
                        // For a server URL U and uid 42 this gives U?uid=42_133, and
                        // U?uid=42_133&frm=qq for QQ.
                        shareUrl = item.getShareUrl() + "?uid=" + uid + "_133";
                        qqShareUrl = item.getShareUrl() + "?uid=" + uid + "_133" + "&frm=qq";
                    }
                }, error -> {
                    error.printStackTrace();
                });
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The sheet is dismissed on every click, including a tap on the root layout, which matches
        // no branch below and so only closes the sheet.
        dialog.dismiss();
        int id = view.getId();
        // QQ and Qzone go through shareTo, which uses the app name as title and the QQ URL.
        if (id == R.id.shareQq) {//QQ
            shareTo(Platform.QQ);
        } else if (id == R.id.shareQzone) {//QQ空间
            shareTo(Platform.QZONE);
        } else if (id == R.id.shareWeiChat) {//微信
            // WeChat shares put the host nickname and ID in the content and use the external share
            // URL.
            UShareEntity entity = new UShareEntity(Platform.Wechat);
            entity.setTitle(shareTitle);
            entity.b(shareDesc);
            entity.setContent("昵称：" + username + "\nID：" + uid);
            entity.setImageUrl(avatarUrl);
            entity.setUrl(shareUrl);
            UShare.share(activity, entity, shareListener);
        } else if (id == R.id.shareMemory) {//朋友圈
            // Moments shares use the description as content instead of the nickname and ID.
            UShareEntity entity = new UShareEntity(Platform.Wechat_Circle);
            entity.setTitle(shareTitle);
            entity.b(shareDesc);
            entity.setContent(shareDesc);
            entity.setImageUrl(avatarUrl);
            entity.setUrl(shareUrl);
            UShare.share(activity, entity, shareListener);
            dialog.dismiss();
        } else if (id == R.id.ivInvite) {//邀请好友
            // Opens the new-user invite page in WebActivity with the host uid attached rather than
            // sharing.
            WebTransportModel model = new WebTransportModel();
            model.title = "邀请好友";
            model.auid = uid;
            model.url = WebUrlConfig.INSTANCE.getNewUserShare();
            WebActivity.start(activity, model);
            dialog.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @SuppressLint("CheckResult")
    private void onShareFinished() {
        MobclickAgent.onEvent(activity, "interact_anchor");
        if (moreListener != null) {
            moreListener.onShareSuccess();
        }

        // Errors from this request are only logged.
        ReposityManager.getInstance().getReposity(RoomReposity.class)
                .sharecallback(uid, UserInfoManager.INSTANCE.getUserInfo().getUid())
                .subscribe(item -> {
                    // The server reply alone decides whether the medal dialog is shown.
                    hasYaMedals = item.isYaMedals();
                    if (hasYaMedals) {
                        CommonTipDialogHelper.INSTANCE.showYaMedalsDialog(activity, activity.getSupportFM(), "花心");
                    }
                }, error -> {
                    error.printStackTrace();
                });
    }

    /**
     * Stores the listener that onShareFinished notifies; the two flags are not stored.
     */
    public void setMoreListener(onMoreListener onMoreListener,boolean dailyGiftEnabled,boolean isShowFlower) {
        this.moreListener = onMoreListener;
    }

    public void showShareDialog() {
        // The dialog and its views are created on the first call only, because afterwards the
        // field is non-null.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity, R.style.ActionSheetDialogStyle).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            Display windowManager = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // The window width is set to the display width in pixels so that the sheet spans the
            // screen.
            layoutParams.width = windowManager.getWidth();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setAttributes(layoutParams);
            // The button lookups below depend on dialog_share_item having been set on the window
            // first.
            window.setContentView(R.layout.dialog_share_item);
            qqButton = (LinearLayout) window.findViewById(R.id.shareQq);
            qzoneButton = (LinearLayout) window.findViewById(R.id.shareQzone);
            wechatButton = (LinearLayout) window.findViewById(R.id.shareWeiChat);
            memoryButton = (LinearLayout) window.findViewById(R.id.shareMemory);
            inviteImage = (ImageView) window.findViewById(R.id.ivInvite);
            rootLayout = (RelativeLayout) window.findViewById(R.id.rlRoot);

            qqButton.setOnClickListener(this);
            rootLayout.setOnClickListener(this);
            qzoneButton.setOnClickListener(this);

            wechatButton.setOnClickListener(this);
            memoryButton.setOnClickListener(this);
            inviteImage.setOnClickListener(this);
        }
    }

    /**
     * Builds a share with the app name as title, the description as content and qqShareUrl as the
     * link, whatever platform is passed in.
     */
    public void shareTo(Platform platform) {
        UShareEntity entity = new UShareEntity(platform);
        entity.setTitle(appName);
        entity.b(shareDesc);
        entity.setUrl(qqShareUrl);
        entity.setContent(shareDesc);
        entity.setImageUrl(avatarUrl);
        UShare.share(activity, entity, shareListener);
    }

    /**
     * Callback for the dialog's owner; onShareSuccess runs after each finished share.
     */
    public interface onMoreListener {
        void onStart();

        void onStop();

        void onShareSuccess();

        void onDismiss();
    }
}
