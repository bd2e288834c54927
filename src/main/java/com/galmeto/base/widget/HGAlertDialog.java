/*
 * A styled alert dialog with a title, a tip line, content text, and either one or two buttons. The
 * constructor stores the texts and flags, loads the title font and the entry and exit animations,
 * and links the end of the exit animation to dismiss. onCreate inflates the layout, lets an
 * optional HandleViewEvent work on the content root, then fills in the texts and wires each button
 * to the callback followed by dismiss. onStart plays the entry animation, and onTouchEvent closes
 * the dialog on a release outside the content when that option is on.
 */
package com.galmeto.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.galmeto.base.R;

public class HGAlertDialog extends Dialog {


    public interface Callback {
        void onOK();

        void onCancel();
    }

    private Callback mcallback;
    private boolean canceledOnTouchOutside;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private HandleViewEvent mHandViewEvent;
    private View mDialogView;
    private boolean isTwoBtn;
    private String tipStr;
    private String contentStr;
    private String titleStr;
    private String btnConfirmStr;
    LinearLayout llRoot;
    private Typeface typeface;

    public interface HandleViewEvent {
        void handleView(View contentView);
    }


    /**
     * btnConfirmStr is assigned after delegating. This still works because onCreate reads it only
     * on the first show.
     */
    public HGAlertDialog(Context context, String titleStr, String tipStr, String contentStr, String btnConfirmStr, boolean isTwoBtn,
                         boolean canceledOnTouchOutside, Callback mcallback) {
        this(context, titleStr, tipStr, contentStr, isTwoBtn, canceledOnTouchOutside, mcallback);
        this.btnConfirmStr = btnConfirmStr;
    }

    private boolean inRangeOfView(View view, MotionEvent ev) {

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y
                || ev.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }


    /**
     * An inclusive bounds test of the event's x and y against the view's hit rectangle, which
     * getHitRect gives in parent coordinates.
     */
    private boolean inRangeOfView2(View view, MotionEvent ev) {
        Rect outRect = new Rect();
        view.getHitRect(outRect);
        if (ev.getX() >= outRect.left && ev.getX() <= outRect.right
                && ev.getY() >= outRect.top && ev.getY() <= outRect.bottom) {
            return true;
        }
        return false;
    }

    /**
     * setCancelable(true) lets the back key close the dialog. The outside-touch flag is both
     * passed to the platform and kept in a field for onTouchEvent.
     */
    public HGAlertDialog(Context context, String titleStr, String tipStr, String contentStr, boolean isTwoBtn,
                         boolean canceledOnTouchOutside, Callback mcallback) {
        super(context, R.style.alert_dialog);
        this.mcallback = mcallback;
        this.isTwoBtn = isTwoBtn;
        this.titleStr = titleStr;
        this.tipStr = tipStr;
        this.contentStr = contentStr;
        // The font asset must exist, or createFromAsset throws and construction fails.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/dialog.TTF");
        setCancelable(true);
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The cast requires both animation resources to have a set as their root, or it throws
        // ClassCastException.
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
                // mDialogView is assigned only in onCreate. Posting to it runs dismiss after the
                // animation callback has returned.
                mDialogView.post(new Runnable() {

                    @Override
                    public void run() {
                        dismiss();

                    }
                });
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hg_dialog_tips);

        // The content frame holding the inflated layout. HandleViewEvent sees it only if
        // setListener was called before the first show, because onCreate runs once.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);

        if (mHandViewEvent != null) {
            mHandViewEvent.handleView(mDialogView);
        }
        Button negativeButton = (Button) mDialogView.findViewById(R.id.btn_cancel);
        Button positiveButton = (Button) mDialogView.findViewById(R.id.btn_confirm);
        // Single-button mode hides cancel and uses a fixed label. In either mode, a non-empty
        // btnConfirmStr then replaces the label.
        if (!isTwoBtn) {
            negativeButton.setVisibility(View.GONE);
            positiveButton.setText("确定");
            positiveButton.setBackgroundResource(R.drawable.btn_dialog_bottom_click);
        }
        if (!TextUtils.isEmpty(btnConfirmStr)) {
            positiveButton.setText(btnConfirmStr);
        }
        TextView textView_hg_title = (TextView) mDialogView.findViewById(R.id.tv_tittle);
        textView_hg_title.setTypeface(typeface);
        TextView textView_hg_content_tip = (TextView) mDialogView.findViewById(R.id.tv_content_tip);
        TextView textView_hg_content = (TextView) mDialogView.findViewById(R.id.tv_content);
        llRoot = (LinearLayout) mDialogView.findViewById(R.id.llRoot);

        textView_hg_title.setText(titleStr);
        textView_hg_content_tip.setText(tipStr);
        textView_hg_content.setText(contentStr);
        // Both buttons call the callback, if one is set, before dismissing. Dismissing here skips
        // the exit animation.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mcallback != null) {
                    mcallback.onCancel();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mcallback != null) {
                    mcallback.onOK();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected void onStart() {
        // llRoot is found in onCreate, which runs before the first onStart. The entry animation
        // plays on each start.
        llRoot.startAnimation(mModalInAnim);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every touch that reaches the dialog is consumed. Only an ACTION_UP outside the content
        // view closes it, only when the flag is set, and without the exit animation.
        if (canceledOnTouchOutside && event.getAction() == MotionEvent.ACTION_UP && !inRangeOfView2(mDialogView, event)) {
            dismiss();
        }
        return true;
    }


    /**
     * Must be set before the dialog is first shown to take effect.
     */
    public void setListener(HandleViewEvent eventListener) {
        mHandViewEvent = eventListener;
    }


}
