/*
 * Shows a modal dialog with a text message and a background image that turns once over thirty
 * seconds, closing when the turn ends, when the confirm button is pressed, or on a tap outside the
 * content if enabled. The constructor loads the enter and exit view animations. onCreate inflates
 * the layout, passes the content view to an optional HandleViewEvent, sets the text and starts the
 * rotation, and onStart then plays the enter animation on that same view. setListener has to be
 * called before the dialog is first shown, because onCreate reads the listener only once.
 */
package com.galmeto.base.msg.system;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.galmeto.base.R;

public class MoneyAnimationDialog extends Dialog {
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private View mDialogView;
    private Callback mcallback;
    /**
     * Kept in a field because onTouchEvent applies this flag itself instead of leaving it to
     * Dialog's default handling.
     */
    private boolean canceledOnTouchOutside;
    private HandleViewEvent mHandViewEvent;
    private String contentStr;

    public MoneyAnimationDialog(Context context, boolean canceledOnTouchOutside, String contentStr) {
        super(context, R.style.alert_dialog);
        setCancelable(true);
        this.contentStr=contentStr;
        this.canceledOnTouchOutside=canceledOnTouchOutside;
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mModalInAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting puts dismiss() on the view's message queue, so it runs after the
                // animation callback has returned rather than inside it.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y || ev.getY() > (y + view.getHeight())) {
            // 点击在视图范围之外时返回false
            return false;
        }
        return true;
    }

    /**
     * The hit rect is the view's bounds in its parent's coordinates, and the test includes the
     * edges, so a touch exactly on an edge counts as inside.
     */
    private boolean inRangeOfView2(View view, MotionEvent ev) {
        Rect rect = new Rect();
        view.getHitRect(rect);
        return !(ev.getX() < rect.left || ev.getX() > rect.right || ev.getY() < rect.top || ev.getY() > rect.bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_money_animation);
        // mDialogView is the content frame holding the inflated layout; onStart and onTouchEvent
        // both use it, and Dialog always runs onCreate before onStart.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        if (mHandViewEvent!=null) {
            mHandViewEvent.handleView(mDialogView);
        }
        ImageView iv_sign_success_bg = mDialogView.findViewById(R.id.iv_sign_success_bg);
        TextView tv_sign_tips = mDialogView.findViewById(R.id.tv_sign_tips);
        Button sign_success_confirm = mDialogView.findViewById(R.id.sign_success_confirm);
        
        tv_sign_tips.setText(contentStr);

        startAnim(iv_sign_success_bg);
        sign_success_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // end() jumps the rotation to 360 degrees and fires its end listener, which
                // already calls dismiss(); the dismiss() that follows still closes the dialog when
                // no animator was running.
                stopAnim();
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onStart() {
        // Runs each time the dialog starts, so showing it again replays the enter animation.
        mDialogView.startAnimation(mModalInAnim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on ACTION_UP, so an outside tap closes the dialog on release. Returning true
        // for every event consumes all touches, which means Dialog's own outside-touch handling
        // never runs.
        if (canceledOnTouchOutside && event.getAction() == MotionEvent.ACTION_UP && !inRangeOfView2(mDialogView, event)) {
            dismiss();
        }
        return true;
    }
    /**
     * 对话框按钮回调
     */
    public interface Callback {
        void onCancel();

        void onOK();
    }

    /**
     * 对话框视图创建后的处理回调
     */
    public interface HandleViewEvent {
        void handleView(View view);
    }

    public void setListener(HandleViewEvent call) {
        this.mHandViewEvent = call;
    }
    private ObjectAnimator animator;

    /**
     * The animator is built only when the field is null and is otherwise reused. It turns the
     * image from 0 to 360 degrees in 30000 ms at a linear rate, which is 12 degrees per second.
     * With a repeat count of 0 it plays once, and its end listener then dismisses the dialog.
     */
    public void startAnim(ImageView iv_sign_success_bg) {
        if (animator==null) {
            animator = ObjectAnimator.ofFloat(iv_sign_success_bg, "rotation", 0f, 360f);
        }
        animator.setDuration(30000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismiss();
            }
        });
        animator.start();
    }

    /**
     * Nulling the field after end() makes the next startAnim build a fresh animator instead of
     * reusing the finished one.
     */
    public void stopAnim(){
        if (animator!=null) {
            animator.end();
            animator=null;
        }
    }
}
