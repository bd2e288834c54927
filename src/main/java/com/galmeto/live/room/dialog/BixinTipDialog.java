/*
 * Shows a centred confirm dialog that cannot be dismissed by back or outside touch, and can also
 * send one backpack gift item. The dialog is built once in createDialog and reused by later show()
 * calls, while the setters hold text in fields and also update the views once they exist. With a
 * grab item and a SendListener, the sure button sends a buy request for that item. A success
 * builds a gift animation model, passes it to the listener and closes the dialog.
 */
package com.galmeto.live.room.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.logger.LogUtil;
import com.galmeto.base.bean.GiftAnimationModel;
import com.galmeto.base.bean.PackbackPropModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.gift.GiftReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.BaseLiveRoomActivity;

public class BixinTipDialog {

    public interface OnClickListener {
        void onCancel();

        void onSure();
    }

    Context context;
    String sureText;
    String cancelText;
    String message;
    boolean cancelVisible = true;
    private AlertDialog dialog = null;
    private OnClickListener clickListener;
    TextView messageView;
    TextView cancelView;
    TextView sureView;
    /**
     * Backpack item to send; only the two-argument constructor sets it, and without it the sure
     * button sends nothing.
     */
    PackbackPropModel.RucksackGrabBeen grabInfo;

    public BixinTipDialog(Context context, PackbackPropModel.RucksackGrabBeen grabInfo) {
        this.context = context;
        this.grabInfo = grabInfo;
    }

    public BixinTipDialog(Context context) {
        this.context = context;
    }

    public interface SendListener {
        void onSend(GiftAnimationModel giftAnimationModel);
    }

    /**
     * When set, a sure click triggers sendGrabRequest in addition to any OnClickListener.
     */
    SendListener sendListener;

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * 背包送礼物回调
     */
    @SuppressLint("CheckResult")
    private void sendGrabRequest() {
        // The grab id must be numeric text, because it is parsed with Integer.parseInt for the
        // request.
        if (grabInfo != null) {
            // Requests one unit of the grab item for the current user in the current room, using
            // the static room id and order number of BaseLiveRoomActivity.
            ReposityManager.getInstance().getReposity(GiftReposity.class).rucksackBuyGrab(UserInfoManager.INSTANCE.getUserId(), BaseLiveRoomActivity.roomId, Integer.parseInt(grabInfo.getGrab_id()), 1, BaseLiveRoomActivity.roomId, BaseLiveRoomActivity.orderNum, "")
                    .subscribe(envelopBagModel -> {
                        GiftAnimationModel model = new GiftAnimationModel();
                        model.setId(grabInfo.getGrab_id() + "");
                        model.setGiftCount(1);
                        model.setGiftAmount(1);
                        // Only the exact string "1" marks the gift as a lucky one; any other value
                        // gives false.
                        model.setIs_luck(grabInfo.getIs_luck().equals("1") ? true : false);
                        model.setMulti_click(false);
                        model.setCoinType("0");
                        model.setIsUp("1");
                        model.setCategory(grabInfo.getCategory());
                        model.setCid(grabInfo.getCid());
                        model.setImg(grabInfo.getImg());
                        model.setName(grabInfo.getGrab_name());
                        model.setSvga(grabInfo.getSvga());
                        model.setUserName(UserInfoManager.INSTANCE.getUserInfo().getNickname());
                        model.setUserIconUrl(UserInfoManager.INSTANCE.getUserInfo().getAvatar());
                        model.setVipLevel(UserInfoManager.INSTANCE.getUserInfo().getVip().getLevel());
                        String shell = "0";
                        // The charge string is parsed as a float and cut to a whole number, so
                        // "12.7" becomes "12"; an empty or null string leaves "0".
                        if (!TextUtils.isEmpty(envelopBagModel.getChargeAssign())) {
                            float fshell = Float.parseFloat(envelopBagModel.getChargeAssign());
                            fshell = fshell / 1;
                            shell = String.valueOf((long) fshell);
                        }
                        LogUtil.d("shell--> " + shell, new Object[0]);
                        model.setGrab_shell_price(shell);
                        model.setUid(UserInfoManager.INSTANCE.getUserInfo().getUid());
                        model.setLevel(UserInfoManager.INSTANCE.getUserInfo().getLevel() + "");
                        GiftAnimationModel.DataBean dataBean = new GiftAnimationModel.DataBean();
                        dataBean.setMedals("");
                        dataBean.setAnnounce("");
                        dataBean.setMutil(envelopBagModel.getMutil() + "");
                        dataBean.setRemainCoins("");
                        dataBean.setShowMsg("");
                        dataBean.setGrabid(grabInfo.getGrab_id() + "");
                        dataBean.setDailyShell(envelopBagModel.getDailyShell());
                        model.setData(dataBean);
                        if (sendListener != null) sendListener.onSend(model);
                        // Inside the lambda, this refers to the BixinTipDialog, so this closes its
                        // dialog.
                        this.dialog.dismiss();
                    }, throwable -> {
                        // On failure the sure button is enabled again, so the user can retry; it
                        // was disabled when the request was sent.
                        sureView.setEnabled(true);
                    });
        }
    }

    /**
     * An open dialog is dismissed and then shown again. createDialog builds nothing new once a
     * dialog exists, so its views and texts carry over between calls.
     */
    public void show() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        createDialog(context);
        dialog.show();
    }

    public void showCancelButton() {
        cancelVisible = true;
        if (cancelView != null) {
            cancelView.setVisibility(View.VISIBLE);
        }
    }

    private void createDialog(Context context) {
        // Only the first call builds the dialog; later calls return at once.
        if (dialog != null) return;
        dialog = new AlertDialog.Builder(context).create();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The dialog is shown before its window content is set, so the layout set below replaces
        // the one AlertDialog installs when it is created.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setContentView(R.layout.dialog_bixin_tip);

        messageView = (TextView) window.findViewById(R.id.tvMsg);
        cancelView = (TextView) window.findViewById(R.id.tvCancel);
        sureView = (TextView) window.findViewById(R.id.tvSure);

        // Empty or null texts keep the defaults from the layout.
        if (!TextUtils.isEmpty(message)) messageView.setText(message);
        if (!TextUtils.isEmpty(sureText)) sureView.setText(sureText);
        if (!TextUtils.isEmpty(cancelText)) cancelView.setText(cancelText);

        if (cancelVisible)
            cancelView.setVisibility(View.VISIBLE);
        else
            cancelView.setVisibility(View.GONE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onCancel();

                dialog.dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both listeners set, a sure click calls onSure, dismisses, and still starts
                // the gift request.
                if (clickListener != null) {
                    clickListener.onSure();
                    dialog.dismiss();
                }
                // The button stays disabled until the request fails; success closes the dialog
                // instead.
                if (sendListener != null) {
                    sendGrabRequest();
                    sureView.setEnabled(false);
                }
            }
        });
    }

    public void hideCancelButton() {
        cancelVisible = false;
        if (cancelView != null) {
            cancelView.setVisibility(View.GONE);
        }
    }

    /**
     * Before the dialog exists the text is only stored; createDialog applies it later.
     */
    public void setMessage(String msg) {
        this.message = msg;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public boolean isShowing() {
        if (dialog != null)
            return dialog.isShowing();
        return false;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
        if (sureView != null) {
            sureView.setText(sureText);
        }
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (cancelView != null) {
            cancelView.setText(cancelText);
        }
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 手动释放
     */
    public void dismiss() {
        // The dialog object is kept, so a later show() reuses it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
