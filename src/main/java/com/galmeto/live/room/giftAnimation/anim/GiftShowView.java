/*
 * Shows one gift banner in a live room and, for gifts whose multiplier reaches 500, a queued
 * big-reward animation. The banner holds the sender avatar and name, a recipient label, the gift
 * image, a running combo count and a multiplier text. display handles each gift message: it
 * refreshes the texts and images, slides the banner in when it is off screen, and restarts a 3.5s
 * hide timer. canHandle tells a caller whether a message continues the combo already on screen.
 * The hide timer and the big-reward queue share hideReady and pendingGifts, so the exit slide
 * starts only after both have finished. The end of the exit slide resets all state for the next
 * banner.
 */
package com.galmeto.live.room.giftAnimation.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.quararen.imageloader.ImageLoader;
import com.quararen.imageloader.config.DiskCacheStrategy;
import com.quararen.logger.LogUtil;
import com.quararen.ut.ViewUtil;
import com.galmeto.base.bean.GiftAnimationModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.live.R;
import com.galmeto.live.room.BaseLiveRoomActivity;
import com.galmeto.live.room.giftAnimation.GiftLinearLayout;

import java.util.ArrayDeque;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

public class GiftShowView extends RelativeLayout implements IgiftView {
    /**
     * Time the banner stays after its latest display call before it may start leaving.
     */
    private static final long HIDE_DELAY_MS = 3500;
    /**
     * Value of animState while the banner is on screen; 0 means the next display must slide it in.
     */
    private static final int ANIM_FLAG = 1;

    //==== 状态 ====
    public volatile boolean showing = false;
    private int animState = 0;

    // 待播队列（FIFO）
    private Queue<GiftAnimationModel> pendingGifts = new ArrayDeque<>();

    // 当前显示的礼物实体
    private volatile GiftAnimationModel currentGift;

    // ==== 定时任务 ====
    private boolean hideReady = false;
    /**
     * Fires HIDE_DELAY_MS after the latest display. It marks the banner ready to leave but exits
     * only if no big-reward play is waiting; otherwise the scaleSet end listener tries again.
     */
    private Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hideReady = true;
            playExitIfIdle();
        }
    };
    /**
     * Hides the multiplier text 2s after the latest showMultiple.
     */
    private Runnable hideRewardTextTask = () -> this.multipleReward.setVisibility(GONE);

    /**
     * Window coordinates passed to animaListener; measured once in playGiftAnimation and reused
     * afterwards.
     */
    private PointF targetPoint;

    // === 布局 ===
    private ConstraintLayout rootLayout;
    private ImageView senderAvatar, multiImage, giftImage, rewardBack;
    private TextView senderName, giftName, multipleReward;
    private GiftLinearLayout numberLayout;
    private RelativeLayout congratulationRoot;
    private LinearLayout bigRewardLayout;

    // === 动画 ===
    private AnimatorSet slideInSet, slideOutSet;
    /**
     * Plays one big-reward entry; its end listener advances pendingGifts.
     */
    AnimatorSet scaleSet;
    private ObjectAnimator imageAnimator, holdAnimator;
    private Animation rewardAnimation;

    // === 数字 ===
    int totalAmount;
    /**
     * Indexed by decimal digit value in showDigits.
     */
    private int[] digitImages = new int[]{
            R.drawable.shuzi0, R.drawable.shuzi1, R.drawable.shuzi2, R.drawable.shuzi3, R.drawable.shuzi4
            , R.drawable.shuzi5, R.drawable.shuzi6, R.drawable.shuzi7, R.drawable.shuzi8, R.drawable.shuzi9
    };

    public GiftShowView(Context context) {
        super(context);
        initView(context);
    }

    public GiftShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 重置状态并清空队列
     */
    @Override
    public void clear() {
        LogUtil.d(" normalGiftAnimationFactory.clear()4");

        // 1) 暂停/取消动画
        if (slideInSet.isRunning())
            slideInSet.cancel();
        if (imageAnimator.isRunning())
            imageAnimator.cancel();
        if (slideOutSet.isRunning())
            slideOutSet.cancel();
        // hideReady is reset and the queue emptied before scaleSet is cancelled. Cancelling a
        // running AnimatorSet also calls onAnimationEnd, whose listener would otherwise play the
        // next queued gift or start the exit.
        hideReady = false;
        pendingGifts.clear();
        if (scaleSet.isRunning())
            scaleSet.cancel();

        // 2) 回退UI & 结束需要特殊处理的状态
        totalAmount = 0;
        resetViews();

        // 3) 隐藏数字
        multiImage.setVisibility(INVISIBLE);
        numberLayout.setVisibility(INVISIBLE);
        numberLayout.resetNumber();
        rootLayout.setVisibility(INVISIBLE);

        // 4) 结束当前显示
        showing = false;
        animState = 0;
        pendingGifts.clear();
        giftImage.setImageResource(R.drawable.default_circle_small);
        currentGift = null;

        // 5) 移除延迟任务
        removeCallbacks(hideTask);
        removeCallbacks(hideRewardTextTask);
    }

    /**
     * Stops animations and timers once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clear();
    }

    /**
     * Called both from the hide timer and from the end of the last big-reward play, so the exit
     * runs after whichever of the two finishes later.
     */
    private void playExitIfIdle() {
        if (pendingGifts.isEmpty() && hideReady) {
            slideOutSet.setTarget(rootLayout);
            slideOutSet.start();
        }
    }

    /**
     * 初始化动画集，并设置监听
     */
    private void initAnimators() {
        // 入场动画

        ObjectAnimator slideInAnim2 = new ObjectAnimator();
        // These animators have no target of their own; display and loadGiftImage call setTarget
        // before each start.
        slideInAnim2.setPropertyName("translationX");
        slideInAnim2.setFloatValues(-200, 0);
        slideInAnim2.setInterpolator(new BounceInterpolator());

        ObjectAnimator alphaIn = new ObjectAnimator();
        alphaIn.setPropertyName("alpha");
        alphaIn.setFloatValues(0, 1);
        slideInSet = new AnimatorSet();
        slideInSet.playTogether(slideInAnim2, alphaIn);
        // The entrance lasts 50ms: translationX goes from -200 to 0 with a bounce while alpha goes
        // from 0 to 1.
        slideInSet.setDuration(50);
        slideInSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootLayout.setAlpha(1);
                rootLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // 礼物图片入场动画
        imageAnimator = new ObjectAnimator();
        imageAnimator.setPropertyName("translationX");
        // The gift image flies in from 500px to the left, overshooting slightly, 30ms after start.
        imageAnimator.setFloatValues(-500, 0);
        imageAnimator.setDuration(300);
        imageAnimator.setStartDelay(30);
        imageAnimator.setInterpolator(new OvershootInterpolator());

        // 退场动画
        ObjectAnimator alphaOut = new ObjectAnimator();
        alphaOut.setPropertyName("alpha");
        alphaOut.setFloatValues(1, 0);

        ObjectAnimator slideOutAnim = new ObjectAnimator();
        slideOutAnim.setPropertyName("translationX");
        slideOutAnim.setFloatValues(0, 350);
        slideOutSet = new AnimatorSet();
        slideOutSet.playTogether(alphaOut, slideOutAnim);
        // The exit is a 50ms fade while the banner moves 350px to the right.
        slideOutSet.setDuration(50);
        slideOutSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Big-reward views are cleared as soon as the exit begins.
                resetViews();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtil.d("computeScroll onAnimationEnd");
                // Undoes everything display and updateAmount set. The next display therefore
                // slides the banner in again (animState 0), and the combo count restarts from 0.
                multiImage.setVisibility(INVISIBLE);
                numberLayout.setVisibility(INVISIBLE);
                numberLayout.resetNumber();
                rootLayout.setVisibility(INVISIBLE);
                showing = false;
                giftImage.setImageResource(R.drawable.default_circle_small);
                animState = 0;
                currentGift = null;
                totalAmount = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // 升级动画一组
        scaleSet = new AnimatorSet();
        //X,Y scaleUp
        ObjectAnimator scaleXup = new ObjectAnimator();
        scaleXup.setPropertyName("scaleX");
        // The badge pops from twice its size, dips to half and settles at normal size over 500ms.
        scaleXup.setFloatValues(2.0f, 0.5f, 1.0f);
        scaleXup.setInterpolator(new OvershootInterpolator());
        scaleXup.setDuration(500);
        ObjectAnimator scaleYup = new ObjectAnimator();
        scaleYup.setPropertyName("scaleY");
        scaleYup.setFloatValues(2.0f, 0.5f, 1.0f);
        scaleYup.setInterpolator(new OvershootInterpolator());
        scaleYup.setDuration(500);
        ObjectAnimator alphaAnim = new ObjectAnimator();
        alphaAnim.setPropertyName("alpha");
        alphaAnim.setFloatValues(0.6f, 1.0f);
        alphaAnim.setDuration(150);

        // 保持显示
        holdAnimator = new ObjectAnimator();
        // Keeps alpha at 1 only to stretch the set, whose length is the 150ms delay plus this
        // duration. enqueueGift sets the duration to 1600ms or 800ms before the first play, so the
        // 2500ms here is never used.
        holdAnimator.setPropertyName("alpha");
        holdAnimator.setFloatValues(1.0f, 1.0f);
        holdAnimator.setDuration(2500);
        holdAnimator.setStartDelay(150);

        scaleSet.playTogether(scaleXup, scaleYup, alphaAnim, holdAnimator);
        scaleSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The head of the queue is the gift that just played. Removing it exposes the next
                // gift, which stays at the head while it plays.
                pendingGifts.poll();
                if (!pendingGifts.isEmpty()) {
                    GiftAnimationModel giftMsg = pendingGifts.peek();
                    playGiftAnimation(giftMsg);
                } else {
                    congratulationRoot.setVisibility(GONE);
                    playExitIfIdle();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel is followed by onAnimationEnd, which still polls the queue.
                congratulationRoot.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 回退被修改过的状态
     */
    private void resetViews() {
        congratulationRoot.setVisibility(GONE);
        bigRewardLayout.removeAllViews();
        multipleReward.setVisibility(GONE);
        // rewardAnimation stays null until the first big-reward play.
        if (rewardAnimation != null) {
            rewardAnimation.cancel();
            rewardBack.clearAnimation();
        }
    }

    private void updateAmount(GiftAnimationModel giftMsg) {
        // 私密礼物，过滤其他人的自定礼物连击数
        totalAmount = totalAmount + giftMsg.getGiftAmount();
        // The count is hidden for a secret gift that the current user neither sent nor received.
        // An empty otherUid counts as not received.
        if (giftMsg.isSecretGift
                && !giftMsg.uid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())
                && (TextUtils.isEmpty(giftMsg.otherUid)
                || !giftMsg.otherUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid()))) {
            multiImage.setVisibility(INVISIBLE);
            numberLayout.setVisibility(INVISIBLE);
        } else {
            multiImage.setVisibility(VISIBLE);
            numberLayout.setVisibility(VISIBLE);
            updateNumber(totalAmount);
        }
    }

    @Override
    public boolean canHandle(@NotNull GiftAnimationModel giftMsg) {
        // Only a showing banner with the same gift name and the same sender name can continue.
        if (currentGift == null || currentGift.getName() == null || currentGift.getUserName() == null
                || !showing
                || !currentGift.getName().equals(giftMsg.getName())
                || !currentGift.getUserName().equals(giftMsg.getUserName())) {
            return false;
        }

        boolean same = false;
        // Identity comes from id when both messages have one, else from the data grabid when both
        // have one; with neither, the messages count as different. Example: with empty ids and
        // both grabids equal to g1, same is true. If the otherUids are then a and b, the result is
        // still false.
        if (!TextUtils.isEmpty(currentGift.id) && !TextUtils.isEmpty(giftMsg.id)) {
            same = currentGift.id.equals(giftMsg.id);
        } else if (currentGift.getData() != null && giftMsg.getData() != null
                && !TextUtils.isEmpty(currentGift.getData().getGrabid()) && !TextUtils.isEmpty(giftMsg.getData().getGrabid())) {
            same = currentGift.getData().getGrabid().equals(giftMsg.getData().getGrabid());
        }
        if (!TextUtils.isEmpty(currentGift.getOtherUid()) && !TextUtils.isEmpty(giftMsg.getOtherUid())) {
            return same && currentGift.getOtherUid().equals(giftMsg.getOtherUid());
        } else {
            return same;
        }
    }

    private void enqueueGift(GiftAnimationModel giftMsg) {
        // 如果当前正在播放，或者已经有待播礼物在队列中，则新礼物加入队列
        if (scaleSet.isRunning() || !pendingGifts.isEmpty()) {
            pendingGifts.add(giftMsg);
            holdAnimator.setDuration(800);
            return;
        }
        // 否则直接加入并开始播放
        pendingGifts.add(giftMsg);
        holdAnimator.setDuration(1600);
        playGiftAnimation(giftMsg);
    }


    /**
     * 首次初始化，加载布局，绑定控件，设置动画
     */
    private void initView(Context context) {
        // Attaching to root puts the inflated layout under this view, so the findViewById calls
        // below search it.
        LayoutInflater.from(context).inflate(R.layout.view_gift_new, this, true);

        rootLayout = findViewById(R.id.rlGiftRoot);
        senderAvatar = findViewById(R.id.ivGiftSenderAvatar);
        senderName = findViewById(R.id.tvGiftSenderName);
        giftName = findViewById(R.id.mtvGiftName);
        giftImage = findViewById(R.id.ivGiftImage);
        multiImage = findViewById(R.id.ivGiftMulti);
        numberLayout = findViewById(R.id.gllGiftNumRoot);
        multipleReward = findViewById(R.id.tvGiftMultipleReward);
        congratulationRoot = findViewById(R.id.rl_congratulation_root);
        rewardBack = findViewById(R.id.ivGiftRewardBack);
        bigRewardLayout = findViewById(R.id.llGiftBigRewardMultiple);
        initAnimators();
    }

    private void playGiftAnimation(GiftAnimationModel giftMsg) {
        congratulationRoot.setVisibility(VISIBLE);
        // A fresh Animation is loaded for each play and kept so resetViews can cancel it.
        rewardAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.win_500_small_bg_anim1);
        rewardBack.startAnimation(rewardAnimation);
        scaleSet.setTarget(congratulationRoot);

        // Only gifts with a multiplier of at least 500 reach this point, so the number contains
        // only digit characters.
        showDigits(getMultiple(giftMsg));
        bigRewardLayout.setVisibility(VISIBLE);

        // The point is measured once, 400ms after the first play, at 110dp right of and 60dp below
        // the congratulation root's window position. The listener is called only when the measured
        // window Y is non-zero.
        if (targetPoint == null) {
            congratulationRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    targetPoint = new PointF();
                    int[] position = new int[2];
                    congratulationRoot.getLocationInWindow(position);
                    if (position[1] != 0) {
                        targetPoint.x = position[0] + ViewUtil.dp2px(110);
                        targetPoint.y = position[1] + ViewUtil.dp2px(60);
                        if (animaListener != null) {
                            animaListener.onPositionReady(targetPoint, giftMsg);
                        }
                    }
                }
            }, 400);
        } else {
            if (animaListener != null) {
                animaListener.onPositionReady(targetPoint, giftMsg);
            }
        }
        scaleSet.start();
    }

    /**
     * bigRewardLayout显示数字要同时显示win 倍数，几倍多少个添加几个View到bigRewardLayout中
     */
    private void showDigits(int number) {
        // Example: 500 builds the win image, then 5, 0 and 0, then the times image.
        bigRewardLayout.removeAllViews();
        ImageView winView = new ImageView(getContext());
        winView.setImageResource(R.drawable.win);
        ImageView xView = new ImageView(getContext());
        xView.setImageResource(R.drawable.times_coins);
        bigRewardLayout.addView(winView);
        for (char c : String.valueOf(number).toCharArray()) {
            if (!TextUtils.isEmpty(String.valueOf(c))) {
                int i = Integer.valueOf(String.valueOf(c));
                ImageView itemView = new ImageView(getContext());
                itemView.setImageResource(digitImages[i]);
                bigRewardLayout.addView(itemView);
            }
        }
        bigRewardLayout.addView(xView);
    }

    @Override
    public boolean isIdle() {
        return showing;
    }

    private synchronized void updateNumber(int number) {
        numberLayout.setNumber(number);
    }

    private void loadGiftImage(final ImageView image, final String url) {
        // The image stays hidden until the animator starts, after its 30ms delay. Listeners are
        // removed first because the shared animator would otherwise keep loading earlier images.
        image.setVisibility(INVISIBLE);
        imageAnimator.setTarget(image);
        imageAnimator.removeAllListeners();
        imageAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                image.setVisibility(VISIBLE);
                ImageLoader.with(getContext())
                        .e(url)
                        .placeholder(R.drawable.default_square_middle)
                        .size(120, 120)
                        .a(DiskCacheStrategy.ALL)
                        .into(image);
            }
        });
        imageAnimator.start();
    }

    @Override
    public void display(@NotNull final GiftAnimationModel giftMessage) {
        // Each call restarts the hide timer, so a steady combo keeps the banner up. Setting
        // hideReady to false also blocks an exit triggered by the end of a big-reward play.
        hideReady = false;
        showing = true;
        currentGift = giftMessage;

        removeCallbacks(hideTask);
        postDelayed(hideTask, HIDE_DELAY_MS);

        senderName.setText(giftMessage.getUserName());

        // When the recipient is the room itself, the label uses the host name, then the message's
        // otherName, then the room id.
        if (BaseLiveRoomActivity.roomId.equals(giftMessage.getOtherUid())) {
            if (!TextUtils.isEmpty(BaseLiveRoomActivity.hostName)) {
                giftName.setText(String.format("送给 %s", BaseLiveRoomActivity.hostName));
            } else if (!TextUtils.isEmpty(giftMessage.otherName)) {
                giftName.setText(String.format("送给 %s", giftMessage.otherName));
            } else {
                giftName.setText(String.format("送给 %s", BaseLiveRoomActivity.roomId));
            }
        } else {
            // Otherwise the label names the recipient in colored HTML. Without a recipient name,
            // it shows the recipient uid for secret gifts, or else the gift name.
            if (!TextUtils.isEmpty(giftMessage.getOtherName())) {
                giftName.setText(Html.fromHtml("送给 " + "<font color='#ff9600'>" + giftMessage.getOtherName() + "</font>"));
            } else {
                if (giftMessage.isSecretGift) {
                    giftName.setText(String.format("送给 %s", giftMessage.getOtherUid()));
                } else {
                    giftName.setText(String.format("送出 %s", giftMessage.getName()));
                }
            }
        }
        String senderIconUrl = giftMessage.getUserIconUrl();
        rootLayout.setVisibility(VISIBLE);
        // Secret gifts, or gifts without originalImg, use img. The two checks below switch to
        // originalImg when the current user is the sender or the recipient.
        String url = giftMessage.isSecretGift() || TextUtils.isEmpty(giftMessage.getOriginalImg()) ? giftMessage.getImg() : giftMessage.getOriginalImg();
        if (!TextUtils.isEmpty(giftMessage.uid) && giftMessage.uid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
            if (!TextUtils.isEmpty(giftMessage.getOriginalImg())) {
                url = giftMessage.getOriginalImg();
            }
        }
        if (!TextUtils.isEmpty(giftMessage.otherUid) && giftMessage.otherUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
            if (!TextUtils.isEmpty(giftMessage.getOriginalImg())) {
                url = giftMessage.getOriginalImg();
            }
        }
        // On the first message of a banner, the avatar is loaded, the gift image flies in and the
        // banner slides in. Later messages only swap the gift image.
        if (0 == animState) {
            ImageLoader.with(getContext())
                    .e(senderIconUrl)
                    .c(R.drawable.default_circle_small)
                    .size(80, 80)
                    .placeholder(R.drawable.default_circle_small)
                    .a(new CircleCrop()).thumbnail(0.1f)
                    .into(senderAvatar);
            loadGiftImage(giftImage, url);
            slideInSet.setTarget(rootLayout);
            slideInSet.start();
            animState = ANIM_FLAG;
        } else {
            ImageLoader.with(getContext())
                    .e(url)
                    .placeholder(R.drawable.default_square_middle)
                    .size(120, 120)
                    .a(DiskCacheStrategy.ALL)
                    .into(giftImage);
        }

        // getMultiple returns -1 when there is no multiplier, so neither branch runs. A multiplier
        // of 500 both queues the big reward and shows the multiplier text.
        int gifNum = getMultiple(giftMessage);
        if (gifNum >= 500) {
            // 倍数达到500时入队播放大奖动画
            enqueueGift(giftMessage);
        }
        if (gifNum > 0) {
            showMultiple(gifNum);
        }
        updateAmount(giftMessage);

    }

    /**
     * Receives the big-reward target point; may be left null.
     */
    public On500AnimaListener animaListener;

    public interface On500AnimaListener {
        void onPositionReady(PointF pointF, GiftAnimationModel giftMessage);
    }


    private void showMultiple(int mutil) {
        multipleReward.setVisibility(VISIBLE);
        CharSequence t = buildMultipleText(mutil);
        multipleReward.setText(t);
        // Rescheduling keeps the text up for 2s after the latest multiplier.
        removeCallbacks(hideRewardTextTask);
        postDelayed(hideRewardTextTask, 2000);
    }

    private int getMultiple(GiftAnimationModel giftMsg) {
        // Returns -1 when data or its multiplier string is null or empty.
        return giftMsg.data != null
                && giftMsg.data.getMutil() != null
                && !giftMsg.data.getMutil().isEmpty() ? Integer.parseInt(giftMsg.data.getMutil()) : -1;
    }

    private CharSequence buildMultipleText(int mutil) {
        CharSequence t;
        // The overload that takes flags needs API 24; older releases use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            t = Html.fromHtml("<font color='#ff9600'>"
                    + mutil
                    + "</font>倍奖励", Html.FROM_HTML_MODE_LEGACY);
        } else {
            t = Html.fromHtml("<font color='#ff9600'>"
                    + mutil
                    + "</font>倍奖励");
        }
        return t;
    }

}
