/*
 * Shows a bottom-anchored, full-width share sheet that sends an invite link through the UShare
 * library. The constructor picks a title and content pair at random. It also builds the invite URL
 * from the host config kept in shared preferences, the user id and the caller's path. showDialog
 * builds the window once and makes this object the click listener of both share rows and the root
 * layout. onClick closes the sheet on every click; for a share row it fills a UShareEntity with
 * the stored strings and hands it to UShare with shareListener.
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
public class InviteGuildDialog implements View.OnClickListener {
    private LinearLayout memoryLayout;
    private LinearLayout weChatLayout;
    RelativeLayout rootLayout;
    private AlertDialog shareDialog = null;
    private BaseActivity activity;
    private String shareContent, shareTitle, imageUrl, inviteUrl;
    /**
     * Only onResult does anything: when a share reports success it shows a fixed toast on the
     * owning activity.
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

    @SuppressLint("CheckResult")
    public InviteGuildDialog(BaseActivity context, String imageDownPath, String imageUrl) {
        this.activity = context;
        this.imageUrl = imageUrl;
        inviteUrl = JsonUtil.fromJson(getSp().getString(SPConstant.Config.INSTANCE.getKEY_ENVIRONMENT()), HostConfig.class).getQyweb() + "/inviteButlers?uid=" + UserInfoManager.INSTANCE.getUserId() + "_" + imageDownPath;

        // nextInt(2) yields 0 or 1, so inviteTitle and inviteContent each need at least two
        // entries. Using one index for both keeps the title and text paired.
        int size = new Random().nextInt(2);
        shareTitle = ConstantCacha.inviteTitle.get(size);
        shareContent = ConstantCacha.inviteContent.get(size);
    }

    private static SpUtil getSp() {
        return SpUtil.getInstance(SPConstant.Config.INSTANCE.getSpName());
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dismissing before the id check means a tap on rlRoot, which matches neither branch, only
        // closes the sheet.
        shareDialog.dismiss();
        int id = view.getId();
        // llWeiChat shares to Platform.Wechat and llMemory to Platform.Wechat_Circle. Both send
        // the same title, content, image and link.
        if (id == R.id.llWeiChat) {
            UShareEntity shareEntity = new UShareEntity(Platform.Wechat);
            shareEntity.setTitle(shareTitle);
            shareEntity.setContent(shareContent);
            shareEntity.b(shareContent);
            shareEntity.setImageUrl(imageUrl);
            shareEntity.setUrl(inviteUrl);
            UShare.share(activity, shareEntity, shareListener);
        } else if (id == R.id.llMemory) {
            UShareEntity shareEntity = new UShareEntity(Platform.Wechat_Circle);
            shareEntity.setTitle(shareTitle);
            shareEntity.setContent(shareContent);
            shareEntity.b(shareContent);
            shareEntity.setImageUrl(imageUrl);
            shareEntity.setUrl(inviteUrl);
            UShare.share(activity, shareEntity, shareListener);
            shareDialog.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void showDialog() {
        // The dialog is built only on the first call; later calls leave the existing dialog as it
        // is and do not show it again.
        if (shareDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ActionSheetDialogStyle);
            shareDialog = builder.create();
            // The no-title feature must be requested before show(), because Android rejects
            // feature requests once the window has content.
            shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.show();
            // Layout parameters change after show(): the width becomes the display width and the
            // window is pinned to the bottom centre. setContentView then replaces the alert's own
            // content, so the view lookups below must follow it.
            Display display = activity.getWindowManager().getDefaultDisplay();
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
