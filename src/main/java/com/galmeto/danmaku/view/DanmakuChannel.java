/*
 * Shows one scrolling danmaku entry at a time. showDanmaku inflates an item with avatar, nickname
 * and emoticon-expanded text, measures it, and runs a translate animation across the channel. When
 * the animation ends, the item is removed in a posted callback and the registered
 * DanmakuActionInter gets onFinish, so a caller can feed the next entry. The public playing flag
 * marks the channel busy from showDanmaku until that end callback. removeItemView and
 * cancelAnimations tear the item down early.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.danmaku.R;
import com.quararen.imageloader.ImageLoader;
import com.quararen.imageloader.config.DiskCacheStrategy;
import com.quararen.imageloader.config.ShowStrategy;
import com.quararen.logger.LogUtil;
import com.quararen.ut.MainThreadHelper;
import com.quararen.ut.ScreenUtil;
import com.galmeto.danmaku.AnimationHelper;
import com.galmeto.danmaku.DanmakuActionInter;
import com.galmeto.danmaku.model.DanmakuEntity;
import com.galmeto.emoji.EmotionHelper;

public class DanmakuChannel extends RelativeLayout {

    /**
     * Last entry passed to showDanmaku; every call overwrites it, null included.
     */
    public DanmakuEntity entity;
    /**
     * Told after an item is removed; may stay null, and every call site checks it.
     */
    private DanmakuActionInter actionInter;

    public DanmakuChannel(Context context) {
        super(context);
        init(context);
    }

    public DanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public DanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Caches the screen width that showDanmaku hands to the animation helper as the start value.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        screenWidth = ScreenUtil.getScreenSize()[0];
        inflater.inflate(R.layout.danmaku_channel_layout, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false);
        }
    }

    public void setEntity(DanmakuEntity entity) {
        this.entity = entity;
    }

    /**
     * Set true on entry to showDanmaku and set false only in the animation end callback; with a
     * null entity the early return leaves it true.
     */
    public boolean playing = false;

    private int screenWidth;
    private Animation animation;
    private View itemView;

    /**
     * Expands emoticon codes in place inside the builder and returns that same instance, so the
     * return value can be ignored, as showDanmaku does.
     */
    private SpannableStringBuilder applyEmotion(SpannableStringBuilder ssb) {
        EmotionHelper.replaceWithEmoticons(
                getContext(),
                ssb
        );
        return ssb;
    }

    public void showDanmaku(DanmakuEntity entity) {
        playing = true;
        setEntity(entity);
        if (this.entity == null) {
            return;
        }
        // A new item view is made on every call; the field keeps only the newest, which
        // removeItemView and cancelAnimations act on.
        itemView = View.inflate(getContext(), R.layout.item_live_danmu, null);
        // Captured so the end callback removes the view of this call, even if a later call has
        // already replaced itemView.
        final View shownView = itemView;
        final TextView contentView = itemView.findViewById(R.id.content);
        final TextView nicknameView = itemView.findViewById(R.id.nickname);
        final ImageView headView = itemView.findViewById(R.id.head);
        ImageLoader.with(this)
                .e(entity.headPic)
                .a(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_circle_small)
                .c(R.drawable.default_circle_small)
                .showStrategy(ShowStrategy.CIRCLE_CROP)
                .into(headView);
        SpannableStringBuilder ssb = new SpannableStringBuilder(entity.msg);
        applyEmotion(ssb);
        contentView.setText(ssb);
        nicknameView.setText(entity.nickName);
        itemView.measure(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The measured width becomes the exit distance; e.g. with a 1080-pixel screen and a
        // 400-pixel item the helper gets 1080 and -400.
        final int measuredWidth = itemView.getMeasuredWidth();
        animation = AnimationHelper.createTranslateAnimation(getContext(), screenWidth, -measuredWidth);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onAnimationEnd(Animation anim) {
                // getContext() must be an Activity or this cast throws. If the Activity is
                // destroyed, nothing is removed and onFinish is not called, but playing is still
                // reset below.
                if (!((Activity) getContext()).isDestroyed()) {
                    // Removal is posted rather than done here, so the view is not detached from
                    // inside its own animation callback; onFinish follows the removal.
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
                // Compares the drawn text width with the TextView width. Only overflowing text is
                // selected, 3500 ms after the start, and selection is what a marquee-ellipsized
                // TextView needs before it scrolls.
                final float viewLen = contentView.getWidth();
                final float textLen = contentView.getPaint().measureText(contentView.getText().toString());
                LogUtil.d("textLen-->" + textLen + " viewLen-->" + viewLen);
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
        // startAnimation only schedules the animation; it runs once the item is attached by
        // addView and drawn.
        itemView.startAnimation(animation);
        addView(itemView);
    }

    /**
     * Removes the current item early and calls onFinish, but only on API 17+ with a live Activity;
     * playing is not reset here.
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
     * Cancels the current animation, drops its reference and removes every child at once; unlike
     * removeItemView, this method does not call onFinish itself.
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

    public void setActionInter(DanmakuActionInter actionInter) {
        this.actionInter = actionInter;
    }

    public DanmakuActionInter getActionInter() {
        return actionInter;
    }
}
