/*
 * Builds and shows a bottom-anchored, full-screen sheet for a weekly guard entry as soon as it is
 * constructed. The sheet is an inner AlertDialog, not this dialog itself. The constructor inflates
 * the layout and shows either an empty state or a filled state, depending on whether the guard has
 * a uid. It loads the avatar cropped to a circle and wires three taps: the charge button, the
 * background and the avatar. Each tap dismisses the inner dialog, and the charge and avatar taps
 * also report to the optional listener.
 */
package com.galmeto.live.room.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.quararen.imageloader.ImageLoader;
import com.galmeto.base.bean.GuardWeek;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.widget.SmallUserLevelView;
import com.galmeto.live.R;

/**
 * 守卫弹窗
 */
public class GuardDialog extends AlertDialog {
    /**
     * Inner dialog that is actually shown; every view below lives in its window, not in this
     * AlertDialog.
     */
    private android.app.AlertDialog dialog = null;
    private RelativeLayout rootLayout;
    ImageView headImage;
    ImageView headBgImage;

    TextView nameText;
    SmallUserLevelView levelView;
    Button chargeButton;
    private RelativeLayout noneLayout;
    private RelativeLayout someoneLayout;

    /**
     * Callbacks from the sheet; the listener may be null because the constructor checks it before
     * each call.
     */
    public interface onGuardChargeListener {
        void onCharge();
        void onHeadClick(String uid);
    }

    public GuardDialog(Context context, boolean hide, GuardWeek guard, onGuardChargeListener onGuardChargeListener) {
        super(context);
        // Field initializers run before this body, so the field is still null here and the block
        // runs on every construction.
        if (dialog == null) {
            dialog = new android.app.AlertDialog.Builder(context, R.style.ActionSheetDialogStyle).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // The window is configured after show(), and setContentView and findViewById below act
            // on that shown window.
            dialog.show();

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params= window.getAttributes();
            params.width= WindowManager.LayoutParams.FILL_PARENT;
            params.height= WindowManager.LayoutParams.FILL_PARENT;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER | Gravity.BOTTOM);
            window.setContentView(R.layout.guard_dialog);
            chargeButton = window.findViewById(R.id.btn_guard_charge);
            headImage = window.findViewById(R.id.iv_header);
            headBgImage = window.findViewById(R.id.iv_icon_header_bg);
            nameText = window.findViewById(R.id.tv_name);
            levelView = window.findViewById(R.id.levelIv);
            noneLayout = window.findViewById(R.id.rlNone);
            someoneLayout = window.findViewById(R.id.someone);
            rootLayout = window.findViewById(R.id.rootView);

            // When hide is true the charge button is removed entirely; otherwise tapping it closes
            // the sheet first and then calls onCharge.
            if (hide) {
                chargeButton.setVisibility(View.GONE);
            } else {
                chargeButton.setVisibility(View.VISIBLE);
                chargeButton.setOnClickListener((v)->{
                    dialog.dismiss();
                    if (onGuardChargeListener != null) {
                        onGuardChargeListener.onCharge();
                    }
                });
            }
            // A null uid means nobody holds the guard, so the empty layout replaces the holder
            // layout.
            if (guard.getUid() == null) {
                someoneLayout.setVisibility(View.GONE);
                noneLayout.setVisibility(View.VISIBLE);
            } else {
                someoneLayout.setVisibility(View.VISIBLE);
                noneLayout.setVisibility(View.GONE);
                // Hides the charge button when the holder is the signed-in user, even if hide was
                // false; the uid must be a decimal integer string or parseInt throws
                // NumberFormatException.
                if (Integer.parseInt(guard.getUid()) == UserInfoManager.INSTANCE.getUserId()) {
                    chargeButton.setVisibility(View.GONE);
                }
            }

            ImageLoader.with(context)
                    .e(guard.getAvatar())
                    .a(new CircleCrop())
                    .into(headImage);
            nameText.setText(guard.getNickname());

            rootLayout.setOnClickListener((v)->{
                dialog.dismiss();
            });

            // Passes the holder uid, which is null in the empty state, to the listener before
            // dismissing.
            headImage.setOnClickListener((v)->{
                if (onGuardChargeListener != null) {
                    onGuardChargeListener.onHeadClick(guard.getUid());
                }
                dialog.dismiss();
            });
        }
    }


}
