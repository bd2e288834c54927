/*
 * Modal dialog telling the user a gift is locked, with its title and rank icon chosen from a
 * lock-type string. The constructor stores the callback and loads the in and out animations.
 * onCreate inflates the layout, lets an optional HandleViewEvent adjust the content view, then
 * wires the close, cancel and confirm controls. onStart plays the in animation on the root layout.
 * Cancel and confirm report to the Callback before dismissing, while the close icon and an outside
 * tap dismiss without calling it.
 */
package com.galmeto.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmeto.base.R;

public class VipChargeDialog extends Dialog {
    private Callback mcallback;
    private boolean canceledOnTouchOutside;
    private HandleViewEvent mHandViewEvent;
    private View mDialogView;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private String mLooktype;
    LinearLayout llRoot;
    ImageView ivClose;
    public VipChargeDialog(Context context, String looktype, boolean canceledOnTouchOutside,
                           Callback callback) {
        // canceledOnTouchOutside is both stored and passed to the framework, because onTouchEvent
        // reads the stored flag for its own outside-tap test.
        super(context, R.style.alert_dialog);
        this.mcallback = callback;
        mLooktype = looktype;
        setCancelable(true);
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        mModalInAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal is posted so it runs after the animation callback returns; mDialogView
                // is assigned only in onCreate.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });

            }
        });
    }

    /**
     * Tests the touch against the view's hit rect in its parent's coordinates, with edges counted
     * as inside: for a rect spanning x 0 to 100, x = 100 is inside and x = 100.5 is outside.
     */
    private boolean inRangeOfView2(View view, MotionEvent ev) {
        Rect rect = new Rect();
        view.getHitRect(rect);
        if (ev.getX() < rect.left || ev.getX() > rect.right || ev.getY() < rect.top
                || ev.getY() > rect.bottom) {
            return false;
        } else {
            return true;
        }
    }

    public String getParseLockType(String looktype, ImageView iv_vip) {
        String txt = "该礼物需要解锁";
        // looktype must be non-null, because switching on a null String throws
        // NullPointerException. An unknown type keeps the generic text and leaves the icon
        // unchanged; chongzhi changes only the text.
        switch (looktype) {
            case "chongzhi":
                txt = "完成首充可赠送该礼物";
                break;
            case "qishi":
                txt = "成为骑士可赠送该礼物";
                iv_vip.setImageResource(R.drawable.noble_icon_identity_knight);
                break;
            case "nanjue":
                txt = "成为男爵可赠送该礼物";
                iv_vip.setImageResource(R.drawable.noble_icon_identity_baron);
                break;
            case "zijue":
                txt = "成为子爵可赠送该礼物";
                iv_vip.setImageResource(R.drawable.noble_icon_identity_viscount);
                break;
            case "bojue":
                txt = "成为伯爵可赠送该礼物";
                iv_vip.setImageResource(R.drawable.noble_icon_identity_earl);
                break;
            case "houjue":
                txt = "成为侯爵可赠送该礼物";
                iv_vip.setImageResource(R.drawable.noble_icon_identity_marquis);
                break;
            case "gongjue":
                txt = "成为公爵可赠送该礼物";
                iv_vip.setImageResource(R.drawable.noble_icon_identity_duke);
                break;
            case "junwang":
                txt = "成为君王可赠送该礼物";
                iv_vip.setImageResource(R.drawable.noble_icon_identity_king);
                break;
        }
        return txt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_charge_tips);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        // The hook runs before any view lookup, so setListener must be called before the dialog is
        // first created for it to take effect.
        if (mHandViewEvent != null)
            mHandViewEvent.handleView(mDialogView);

        TextView btn_cancel = (TextView) mDialogView.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) mDialogView.findViewById(R.id.btn_confirm);
        TextView tv_tittle = (TextView) mDialogView.findViewById(R.id.tv_tittle);
        ImageView iv_vip = (ImageView) mDialogView.findViewById(R.id.iv_vip_level);
        llRoot=(LinearLayout)mDialogView.findViewById(R.id.llRoot);
        ivClose=(ImageView) mDialogView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_tittle.setText(getParseLockType(mLooktype, iv_vip));
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mcallback != null) {
                    mcallback.onCancel();
                }
                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mcallback != null) {
                    mcallback.onOK();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
       // llRoot is assigned in onCreate, which runs before onStart, and the in animation replays
       // each time the dialog starts.
       llRoot.startAnimation(mModalInAnim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that reach the dialog itself arrive here; when the flag is set, lifting the
        // finger outside the content view closes the dialog.
        if (canceledOnTouchOutside && event.getAction() == MotionEvent.ACTION_UP
                && !inRangeOfView2(mDialogView, event)) {
            dismiss();
        }
        // Returning true consumes every such touch, whether or not the dialog was dismissed.
        return true;
    }

    public void setListener(HandleViewEvent handViewEvent) {
        mHandViewEvent = handViewEvent;
    }

    public interface HandleViewEvent {
        void handleView(View currDialogView);
    }

    public interface Callback {
        public void onCancel();

        public void onOK();
    }
}
