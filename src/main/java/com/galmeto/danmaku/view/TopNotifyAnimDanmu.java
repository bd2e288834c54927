/*
 * Shows top notification banners. init builds a template AnimatorSet once. Each showNotify
 * inflates a banner, picks its background by notification type, clones the template onto the
 * banner and starts it. The banner slides in over 1000 ms, holds 5000 ms, then slides out and
 * fades over 300 ms. The end listener removes the banner in a posted runnable and calls onFinish
 * on the DanmakuActionInter. playing marks the view busy from showNotify until that end callback,
 * and long messages switch to a one-shot marquee after the slide-in.
 */
package com.galmeto.danmaku.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.danmaku.R;
import com.quararen.logger.LogUtil;
import com.quararen.ut.MainThreadHelper;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.danmaku.DanmakuActionInter;
import com.galmeto.danmaku.model.TopNotifyBean;

public class TopNotifyAnimDanmu<T> extends RelativeLayout {

    private DanmakuActionInter actionInter;

    /**
     * Context from the constructor, used for the dp conversion in showNotify.
     */
    Context context;

    public TopNotifyAnimDanmu(Context context) {
        super(context);
        init(context);
    }

    public TopNotifyAnimDanmu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopNotifyAnimDanmu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Set in showNotify and cleared only by the animator's end callback.
     */
    public boolean playing = false;

    private View itemView;

    /**
     * Template animators without a target; only clones of enterAnimator are ever started.
     */
    private ObjectAnimator slideIn;
    private ObjectAnimator slideOut;
    private AnimatorSet enterAnimator;
    /**
     * The clone for the banner on screen; cancelAnimations cancels it and clears this reference.
     */
    private AnimatorSet runningAnimator;
    private ObjectAnimator fadeOut;

    /**
     * slideIn and the two exit animators use these durations, and displayDuration becomes the
     * start delay of the exit pair.
     */
    private int slideInDuration = 1000;
    private int slideOutDuration = 300;
    private int displayDuration = 5000;
    private int exitDelay = displayDuration - slideInDuration;

    TextView contentView;

    /**
     * Cancelling a running AnimatorSet also fires its end callback, which resets playing and posts
     * the removal and onFinish; removeAllViews then drops every child immediately.
     */
    public void cancelAnimations() {
        if (runningAnimator != null) {
            runningAnimator.cancel();
            runningAnimator = null;
        }
        if (itemView != null) {
            itemView.clearAnimation();
        }

        clearAnimation();
        removeAllViews();
    }

    public void setActionInter(DanmakuActionInter actionInter) {
        this.actionInter = actionInter;
    }

    /**
     * Removes the current banner early and calls onFinish, only on API 17+ with a live Activity;
     * playing is left unchanged.
     */
    public void removeItemView() {
        //状态如果是已经销毁的就不用处理了
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !((Activity) getContext()).isDestroyed()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (itemView != null) {
                        itemView.clearAnimation();
                        removeView(itemView);
                    }

                    if (actionInter != null) {
                        actionInter.onFinish();
                    }
                }
            });

        }
    }

    private void init(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false);
        }

        // Enters from 1300 px right of the resting position and slides to 0 over slideInDuration.
        slideIn = new ObjectAnimator();
        slideIn.setDuration(slideInDuration);
        slideIn.setPropertyName("translationX");
        slideIn.setFloatValues(1300f, 0);

        slideOut = new ObjectAnimator();
        slideOut.setPropertyName("translationX");
        // The exit moves 3000 px left while fadeOut drops alpha to 0 over the same 300 ms.
        slideOut.setFloatValues(0, -3000);
        slideOut.setDuration(slideOutDuration);


        fadeOut = new ObjectAnimator();
        fadeOut.setPropertyName("alpha");
        fadeOut.setFloatValues(1, 0);
        fadeOut.setDuration(slideOutDuration);

        enterAnimator = new AnimatorSet();
        // The exit pair runs together after slideIn, and their 5000 ms start delays count from
        // slideIn's end: slide in 0–1000 ms, hold 1000–6000, exit 6000–6300.
        enterAnimator.play(slideOut).with(fadeOut).after(slideIn);
        slideOut.setStartDelay(displayDuration);
        fadeOut.setStartDelay(displayDuration);


    }

    /**
     * Latest bean passed to showNotify.
     */
    TopNotifyBean notifyBean;

    public void showNotify(final TopNotifyBean notifyBean) {
        playing = true;
        this.notifyBean = notifyBean;
        itemView = View.inflate(getContext(), R.layout.item_translate_danmu, null);
        // Captured so the end callback removes this call's banner even after a later call replaced
        // itemView.
        final View shownView = itemView;
        addView(itemView);
        contentView = itemView.findViewById(R.id.tv_content);
        final LinearLayout layout = itemView.findViewById(R.id.ll_notify_root);
        contentView.setText(notifyBean.getMsg());
        // Selected up front because a marquee only scrolls on a selected TextView; ellipsize
        // starts as END and switches to MARQUEE later.
        contentView.setSelected(true);

        // Overflow test uses 250 dp converted to pixels plus a 100 px margin; e.g. at 3x density
        // viewLen is 750, so text wider than 850 px gets the marquee.
        final  float textLen = contentView.getPaint().measureText(contentView.getText().toString());
        final  float viewLen = ScreenUtils.dip2px(context, 250);


        // Types 1 and 9 share the prize background and 2, 3 and 5 the ordinary one; any other
        // value keeps the layout's own background.
        switch (notifyBean.getType()) {
            case 1:
                layout.setBackgroundResource(R.drawable.live_notice_prize);
                break;
            case 2:
                layout.setBackgroundResource(R.drawable.live_notice_ordinary);
                break;
            case 3:
                layout.setBackgroundResource(R.drawable.live_notice_ordinary);
                break;
            case 5:
                layout.setBackgroundResource(R.drawable.live_notice_ordinary);
                break;
            case 6:
                layout.setBackgroundResource(R.drawable.live_notice_money);
                break;
            case 7:
                layout.setBackgroundResource(R.drawable.live_notice_turntable);
                break;
            case 8:
                layout.setBackgroundResource(R.drawable.live_notice_hammer);
                break;
            case 9:
                layout.setBackgroundResource(R.drawable.live_notice_prize);
                break;
            case 10:
                layout.setBackgroundResource(R.drawable.live_notice_field);
                break;
            case 11:
                layout.setBackgroundResource(R.drawable.live_notice_gift);
                break;
        }


        // Each call clones the template, so each banner gets its own set and listener; setTarget
        // on the clone binds all three animators to this banner.
        runningAnimator = enterAnimator.clone();
        runningAnimator.setTarget(itemView);
        runningAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Starts from full opacity and no offset. The marquee switch is posted 1000 ms
                // later, which matches the end of the 1000 ms slide-in, and a repeat limit of 1
                // makes the text scroll once.
                itemView.setAlpha(1);
                itemView.setTranslationX(0);
                LogUtil.d("onAnimationStart textLen-->" + textLen + " viewLen-->" + viewLen);
                contentView.setEllipsize(TextUtils.TruncateAt.END);
                if (textLen > viewLen + 100) {
                    MainThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            contentView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            contentView.setMarqueeRepeatLimit(1);
                        }
                    }, 1000);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtil.d("onAnimationEnd textLen ");
                //状态如果是已经销毁的就不用处理了
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !((Activity) getContext()).isDestroyed()) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            shownView.clearAnimation();
                            removeView(shownView);
                            if (actionInter != null) {
                                actionInter.onFinish();
                            }
                        }
                    });

                }
                playing = false;
            }
        });
        runningAnimator.start();
    }


    //将文字向左平移指定的距离
    private void scrollText(final TextView view, float distance) {
        // Runs once: waits 1000 ms, then slides from 0 to -distance over exitDelay, which is 4000
        // ms with the defaults; without fillAfter the view returns to its place afterwards.
        Animation animation = new TranslateAnimation(0, -distance, 0, 0);
        animation.setDuration(exitDelay);
        animation.setRepeatCount(0);
        animation.setStartOffset(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

}
