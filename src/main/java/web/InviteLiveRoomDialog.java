/*
 * Shows a bottom-anchored, full-width share sheet that sends an invite link built from the
 * signed-in user's id, with the user's avatar as the share image. The constructor reads the avatar
 * and parses the host config stored in shared preferences to build the invite URL. It also picks a
 * random title and content pair. showDialog builds the window once, inflates the same
 * dialog_invite_guild layout used by InviteGuildDialog and wires both share rows and the root
 * layout to onClick. Each click dismisses the sheet; a share-row click sends a UShareEntity
 * through UShare, and shareListener reports the result.
 */
package web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.json.JsonUtil;
import com.quararen.logger.LogUtil;
import com.quararen.share.Platform;
import com.quararen.share.UShare;
import com.quararen.share.UShareEntity;
import com.quararen.share.UShareListener;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.SpUtil;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.R;
import com.galmeto.base.bean.HostConfig;
import com.galmeto.base.constants.SPConstant;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.helper.UserInfoManager;

import java.util.Random;

@NBSInstrumented
public class InviteLiveRoomDialog implements View.OnClickListener {
    private LinearLayout memoryLayout;
    private LinearLayout weChatLayout;
    RelativeLayout rootLayout;
    private AlertDialog shareDialog = null;
    private BaseActivity activity;
    private String shareContent, shareTitle, appName, avatarUrl;
    /**
     * Only onResult acts, showing a fixed toast on the activity when a share succeeds.
     */
    UShareListener shareListener = new UShareListener() {
        @Override
        public void onCancel(Platform platform) {
            if (platform == Platform.QQ || platform == Platform.QZONE) {
            }
        }

        @Override
        public void onStart(Platform platform) {

        }

        @Override
        public void onResult(Platform platform) {
            ToastUtil.show(activity, "分享成功");
        }

        @Override
        public void onError(Platform platform, Throwable throwable) {

        }
    };
    /**
     * Set once in the constructor and reused for every share from this instance.
     */
    private String inviteUrl;

    @SuppressLint("CheckResult")
    public InviteLiveRoomDialog(BaseActivity context) {
        this.activity = context;
        // UserInfoManager must already hold user info here, since getAvatar is called on it at
        // once.
        avatarUrl = UserInfoManager.INSTANCE.getUserInfo().getAvatar();
        appName = context.getString(R.string.app_name);
        // The environment entry in shared preferences is JSON decoded into HostConfig. Its
        // getQyweb value is the base of the link, so user id 42 gives base + "/inviteFri?uid=42".
        HostConfig hostConfig = JsonUtil.fromJson(getSp().getString(SPConstant.Config.INSTANCE.getKEY_ENVIRONMENT()), HostConfig.class);
        LogUtil.d("EnvironmentConfig.HOST_WEB_URL 2 -->" + hostConfig.getQyweb(), new Object[0]);
        inviteUrl = hostConfig.getQyweb() + "/inviteFri?uid=" + UserInfoManager.INSTANCE.getUserId();

        // nextInt(2) returns 0 or 1, so liveTitle and liveContent each need at least two entries.
        // Sharing the index keeps title and text matched.
        int size = new Random().nextInt(2);
        shareTitle = ConstantCacha.liveTitle.get(size);
        shareContent = ConstantCacha.liveContent.get(size);
    }

    private static SpUtil getSp() {
        return SpUtil.getInstance(SPConstant.Config.INSTANCE.getSpName());
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Closing before the id check means a tap on rlRoot only dismisses the sheet.
        shareDialog.dismiss();
        int id = view.getId();
        // llWeiChat targets Platform.Wechat and llMemory targets Platform.Wechat_Circle. The
        // payload is otherwise identical, using the avatar as the image.
        if (id == R.id.llWeiChat) {
            UShareEntity shareEntity = new UShareEntity(Platform.Wechat);
            shareEntity.setTitle(shareTitle);
            shareEntity.setContent(shareContent);
            shareEntity.b(shareContent);
            shareEntity.setImageUrl(avatarUrl);
            shareEntity.setUrl(inviteUrl);
            UShare.share(activity, shareEntity, shareListener);
        } else if (id == R.id.llMemory) {
            UShareEntity shareEntity = new UShareEntity(Platform.Wechat_Circle);
            shareEntity.setTitle(shareTitle);
            shareEntity.setContent(shareContent);
            shareEntity.b(shareContent);
            shareEntity.setImageUrl(avatarUrl);
            shareEntity.setUrl(inviteUrl);
            UShare.share(activity, shareEntity, shareListener);
            shareDialog.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void showDialog() {
        // The dialog is built only on the first call; after that the method does nothing.
        if (shareDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ActionSheetDialogStyle);
            shareDialog = builder.create();
            // Window features have to be requested before show() adds content, or Android throws.
            shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.show();
            Display display = activity.getWindowManager().getDefaultDisplay();
            // After show() the window takes the display's full width and sits at the bottom
            // centre. setContentView then swaps in the custom layout, which the findViewById calls
            // below depend on.
            WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
            lp.width = display.getWidth();
            Window window = shareDialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setAttributes(lp);
            window.setContentView(R.layout.dialog_invite_guild);
            memoryLayout = window.findViewById(R.id.llMemory);
            weChatLayout = window.findViewById(R.id.llWeiChat);
            rootLayout = window.findViewById(R.id.rlRoot);
            memoryLayout.setOnClickListener(this);
            rootLayout.setOnClickListener(this);
            weChatLayout.setOnClickListener(this);
        }
    }
}
