/*
 * Shows a small tips dialog with two actions, one leading to a personal page and one to a photo
 * booking, and forwards each tap to the OnClickCallBack given at construction. The cancel settings
 * are stored in fields as well as applied, because onTouchEvent decides outside-tap dismissal
 * itself. An ACTION_UP outside the content view's hit rectangle dismisses the dialog only when
 * both flags are true.
 */
package com.galmeto.live.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.galmeto.live.R;

public class HeadTipsDialog extends Dialog {
    private int tipType;
    private boolean cancelable;
    private OnClickCallBack callBack;
    private boolean canceledOnTouchOutside;
    private View contentView;

    /**
     * callBack is used without a null check in both click handlers, so it must be non-null before
     * either action is tapped.
     */
    public HeadTipsDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside, OnClickCallBack callBack) {
        super(context);
        this.tipType=this.tipType;
        this.cancelable = cancelable;
        this.callBack = callBack;
        setCancelable(cancelable);
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_head_tips);

        // The framework content container supplies the bounds for the outside-tap test in
        // onTouchEvent.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        //去主页看看
        TextView tvPersonal = ((TextView) contentView.findViewById(R.id.tv_head_go_personal));
        //约拍
        TextView tvPhoto = ((TextView) contentView.findViewById(R.id.tv_head_go_photo));
        tvPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                callBack.onPersonalClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                callBack.onPhotoClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Always returns true, consuming every touch the dialog receives whether or not it dismisses.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 可以点击外部退出 && 可以被 被点击空白出退出的
        if (canceledOnTouchOutside && cancelable && event.getAction() == MotionEvent.ACTION_UP && !isTouchInside(contentView, event)) {
            super.dismiss();
        }
        return true;
    }

    /**
     * Compares the event coordinates with the view's hit rectangle, and edges count as inside; for
     * example, x equal to rect.right is inside.
     */
    private boolean isTouchInside(View view, MotionEvent event) {
        Rect rect = new Rect();
        view.getHitRect(rect);
        return event.getX() >= rect.left && event.getX() <= rect.right && event.getY() >= rect.top && event.getY() <= rect.bottom;
    }



    /**
     * Implemented by the caller; each method runs on the matching tap without closing the dialog.
     */
    public interface OnClickCallBack {
        void onPhotoClick();

        void onPersonalClick();
    }
}
