/*
 * Shows a clickable transfer danmaku that scrolls across the channel. showTransfer inflates the
 * item, fills avatar, nickname and emoticon-expanded message from the model, measures it and
 * starts a translate animation. The end callback removes the item in a posted runnable and calls
 * onFinish on the DanmakuActionInter. Clicks on the content block or the transfer icon parse the
 * model's living JSON into a LiveModel and hand it to the DanmuOnClick given with the model.
 * onMeasure widens the channel to the item when the item is wider than the screen, and playing
 * tracks whether an item is running.
 */
package com.galmeto.danmaku.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.danmaku.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.imageloader.ImageLoader;
import com.quararen.imageloader.config.ShowStrategy;
import com.quararen.json.JsonUtil;
import com.quararen.logger.LogUtil;
import com.quararen.ut.MainThreadHelper;
import com.quararen.ut.ScreenUtil;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.danmaku.AnimationHelper;
import com.galmeto.danmaku.DanmakuActionInter;
import com.galmeto.danmaku.DanmuOnClick;
import com.galmeto.danmaku.model.AlltransferModel;
import com.galmeto.emoji.EmotionHelper;

@NBSInstrumented
public class Danmakuchuansong extends RelativeLayout implements View.OnClickListener {

    /**
     * Model of the latest showTransfer call; onClick reads it at click time.
     */
    public AlltransferModel transferModel;
    private DanmakuActionInter actionInter;

    private int slideInDuration = 1000;
    private int slideOutDuration = 300;
    private int displayDuration = 5000;
    private int exitDelay = displayDuration - slideInDuration;

    public Danmakuchuansong(Context context) {
        super(context);
        init(context);
    }

    public Danmakuchuansong(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Danmakuchuansong(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public Danmakuchuansong(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * Reads the screen width once; both onMeasure and the animation start value depend on it.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        screenWidth = ScreenUtil.getScreenSize()[0];
        inflater.inflate(R.layout.danmaku_channel_layout, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false);
        }
    }

    public void setTransferModel(AlltransferModel transferModel) {
        this.transferModel = transferModel;
    }

    /**
     * True from the start of showTransfer until the animation end callback; a null model returns
     * early and leaves it true.
     */
    public boolean playing = false;

    private int screenWidth;
    private Animation animation;
    private View itemView;

    private SpannableStringBuilder applyEmotion(SpannableStringBuilder ssb) {
        EmotionHelper.replaceWithEmoticons(
                getContext(),
                ssb
        );
        return ssb;
    }

    /**
     * Measured width of the newest item, shared by the animation range and onMeasure; 0 until the
     * first showTransfer.
     */
    private int itemWidth;

    /**
     * Replaced on every showTransfer, null included; onClick checks it before use.
     */
    DanmuOnClick clickListener;

    public void showTransfer(AlltransferModel transferModel, DanmuOnClick listener) {
        playing = true;
        setTransferModel(transferModel);
        // The listener is stored before the null check, so it replaces the previous one even when
        // nothing is shown.
        clickListener = listener;
        if (this.transferModel == null) {
            return;
        }
        itemView = View.inflate(getContext(), R.layout.item_chuansogn_danmu, null);
        // Captured so the end callback removes this call's view, even after a later call has
        // replaced itemView.
        final View shownView = itemView;
        final TextView contentView = itemView.findViewById(R.id.content);
        final TextView nicknameView = itemView.findViewById(R.id.nickname);
        final ImageView headView = itemView.findViewById(R.id.head);
        LinearLayout llContent = itemView.findViewById(R.id.llContent);
        ImageView ivTransfer = itemView.findViewById(R.id.ivTransfer);
        rootLayout = itemView.findViewById(R.id.ll_root);

        ImageLoader.with(this)
                .e(transferModel.getAvatar())
                .c(R.drawable.default_circle_small)
                .showStrategy(ShowStrategy.CIRCLE_CROP)
                .into(headView);
        // getContents() must be non-null; its show_msg text has emoticon codes expanded before it
        // is set on the view.
        SpannableStringBuilder ssb = new SpannableStringBuilder(transferModel.getContents().getShow_msg());
        applyEmotion(ssb);
        contentView.setText(ssb);
        nicknameView.setText(transferModel.getNickname());

        itemView.measure(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // itemWidth feeds both the exit distance and onMeasure; e.g. a 1080-pixel screen and a
        // 1500-pixel item give the helper 1080 and -1500, and the channel measures 1500 wide.
        itemWidth = itemView.getMeasuredWidth();
        // The content block and the transfer icon both route to this view's onClick.
        llContent.setOnClickListener(this);
        ivTransfer.setOnClickListener(this);
        animation = AnimationHelper.createTranslateAnimation(getContext(), screenWidth, -itemWidth);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onAnimationEnd(Animation anim) {
                // getContext() must be an Activity or this cast throws. On a destroyed Activity
                // nothing is removed and onFinish is skipped, yet playing is still reset below.
                if (!((Activity) getContext()).isDestroyed()) {
                    // Posted so the view is not detached from inside its own animation callback;
                    // onFinish follows the removal.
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

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationStart(Animation anim) {
                // Text wider than its TextView is selected 3500 ms after the start, which lets a
                // marquee-ellipsized TextView begin scrolling.
                final float viewLen = contentView.getWidth();
                final float textLen = contentView.getPaint().measureText(contentView.getText().toString());
                LogUtil.d("textLen-->" + textLen + " viewLen-->" + viewLen + " measuredWidth-->" + itemWidth);
                if (textLen > viewLen) {
                    MainThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            contentView.setSelected(true);
                        }
                    }, 3500);
                }
            }

        });
        itemView.startAnimation(animation);
        addView(itemView);
    }


    public void setActionInter(DanmakuActionInter actionInter) {
        this.actionInter = actionInter;
    }

    public DanmakuActionInter getActionInter() {
        return actionInter;
    }

    /**
     * Removes the current item early and calls onFinish, only on API 17+ with a live Activity;
     * playing is left as it is.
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

    /**
     * Cancels and forgets the animation, clears the item's animation and removes all children at
     * once; this method does not call onFinish itself.
     */
    public void cancelAnimations() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        if (itemView != null) {
            itemView.clearAnimation();
        }
        removeAllViews();
    }

    //将文字向左平移指定的距离
    private void scrollText(final TextView view, float distance) {
        // Runs once: waits 1000 ms, then slides from 0 to -distance over 6000 ms; without
        // fillAfter the view returns to its place when it ends.
        Animation animation = new TranslateAnimation(0, -distance, 0, 0);
        animation.setDuration(6000);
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

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Parses the living JSON of the current model at click time, so a click uses the model
        // from the latest showTransfer; getContents() must be non-null.
        LiveModel liveModel = JsonUtil.fromJson(transferModel.getContents().getLiving(),LiveModel.class);

        if (clickListener != null){
            clickListener.onClick(liveModel);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Root layout of the newest item, assigned in showTransfer.
     */
    LinearLayout rootLayout;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first to measure the children; only the channel's own width is then
        // overridden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //宽度取屏幕宽度与弹幕条目宽度中的较大值
        if (screenWidth <= itemWidth) {
            setMeasuredDimension(itemWidth, heightMeasureSpec);
        } else {
            setMeasuredDimension(screenWidth, heightMeasureSpec);
        }
    }
}
