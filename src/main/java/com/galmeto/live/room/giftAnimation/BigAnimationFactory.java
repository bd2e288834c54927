/*
 * Plays large gift animations one at a time from a queue whose head is the item currently on
 * screen. addGift appends and calls playNext only when the queue was empty; playNext sends mp4
 * animations to the transparent video player and everything else to an SVGA path, optionally
 * preceded by a treasure SVGA. The SVGA and video paths show the sender banner through
 * showGiftInfo. A finished SVGA, video state 9 or 10, a load failure or a missing SVGA URL each
 * hide the views, remove the head and call playNext, while a 15 s handler message is the fallback
 * that drops the head. init must run before addGift.
 */
package com.galmeto.live.room.giftAnimation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.fenrinor.player.PlayerStatusListener;
import com.fenrinor.player.video.transparent.TranspVideoPlayer;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.quararen.imageloader.ImageLoader;
import com.quararen.logger.LogUtil;
import com.galmeto.base.bean.GiftAnimationModel;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.live.R;
import com.galmeto.live.room.util.RoomGiftSounpool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URL;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class BigAnimationFactory {
    TranspVideoPlayer videoPlayer;
    RelativeLayout container;
    SVGAImageView svgaImage;
    CircleImageView avatarView;
    TextView userNameView;
    TextView giftTextView;
    LinearLayout numbersLayout;
    /**
     * Pending gifts in arrival order; index 0 is the one playing, and each completion path removes
     * that entry before calling playNext.
     */
    ArrayList<GiftAnimationModel> queue = new ArrayList<>();

    /**
     * Overwritten by every addGift call, so the banner shows the name passed with the latest add,
     * not the one given when the item was queued.
     */
    String targetName;
    Context context;

    private SVGAParser svgaParser;


    /**
     * Forwards video player state changes to playerStateChange; it is registered on the player in
     * initAnimators.
     */
    private PlayerStatusListener playerListener = new PlayerStatusListener() {
        @Override
        public void onPlayStateChanged(int i) {
            playerStateChange(i);
        }

        @Override
        public void onPlayModeChanged(int i) {

        }
    };


    /**
     * Shows the banner first, which also posts the 15 s timeout, then loads the gift's SVGA URL
     * asynchronously through svgaParser.
     */
    final void playSvga(GiftAnimationModel model) {
        if (model == null || context == null || avatarView == null) {
            return;
        }
        if (context instanceof FragmentActivity && ((FragmentActivity) context).isDestroyed()) {
            return;
        }

        showGiftInfo(model);

        // A URL that is null, empty or lacks the substring svga counts as having no animation, so
        // a URL ending in .png is skipped: the banner is hidden again, the timeout is removed and
        // the queue advances at once.
        if (model.getSvga() == null || model.getSvga().isEmpty() || !model.getSvga().contains("svga")) {
            svgaImage.clearAnimation();
            svgaImage.setVisibility(View.GONE);
            if (handler != null) {
                handler.removeMessages(1);
            }
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            if (queue.size() > 0) {
                queue.remove(0);
            }
            playNext();
            return;
        }

        svgaImage.setVisibility(View.VISIBLE);
        // Cancels the 15 s timeout from showGiftInfo; after this, svgaCallback.onFinished or a
        // load failure advances the queue for this item.
        if (handler != null) {
            handler.removeMessages(1);
        }


        // A malformed URL makes the URL constructor throw, and the catch drops the head the same
        // way as an asynchronous parse error.
        try {
            svgaParser.b(new URL(model.getSvga()), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable dr = new SVGADrawable(videoItem);
                    svgaImage.setImageDrawable(dr);
                    svgaImage.b(1);
                    svgaImage.a(svgaCallback);
                    svgaImage.h();
                    // Sound starts only after the SVGA has parsed, so a failed load plays no
                    // sound.
                    playGiftSound(model);
                }

                @Override
                public void onError() {
                    // Drops the failed head and moves on to the next queued item.
                    LogUtil.d(model.getSvga() + " SVGADrawable解析失败");
                    skipFailedHead();
                }
            });

        } catch (Exception e) {
            System.out.print(true);
            skipFailedHead();
        }


    }

    /**
     * Fills the banner with avatar, sender name, gift line and optional count, then runs the
     * slide-in; it also posts message 1 with a 15 s delay, which callers that end the item some
     * other way must remove.
     */
    private void showGiftInfo(GiftAnimationModel model) {
        if (model == null) {
            return;
        }
        if (context == null || avatarView == null) {
            return;
        }
        if (context instanceof FragmentActivity && ((FragmentActivity) context).isDestroyed()) {
            return;
        }


        container.setVisibility(View.VISIBLE);
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 15 * 1000);
        }
        LogUtil.d("playUrlSvga avatar--> " + model.getUserIconUrl());

        ImageLoader.with(context).e(model.getUserIconUrl())
                .placeholder(R.drawable.default_circle_small)
                .c(R.drawable.default_circle_small)
                .a(new CircleCrop()).thumbnail(0.1f).into(avatarView);

        userNameView.setText(model.getUserName());


        // Old count images are cleared first, so a count of 1 or less leaves the row empty.
        numbersLayout.removeAllViews();
        int numb = model.getGiftAmount();

        // With no other recipient on the model, the room target name from addGift fills the
        // recipient slot; the fixed words are tinted #FBE899 through HTML font tags.
        if (TextUtils.isEmpty(model.getOtherName())) {
            Spanned src = Html.fromHtml("<font color='#FBE899'>送 </font>" + model.getName() + "<font color='#FBE899'> 给</font> " + targetName);
            giftTextView.setText(src);
        } else {
            Spanned src = Html.fromHtml("<font color='#FBE899'>送 </font>" + model.getName() + "<font color='#FBE899'> 给</font> " + model.getOtherName());
            giftTextView.setText(src);
        }


        // The count row is a prefix image from digitImages[10] at 21x24 dp, then one 28x34 dp
        // image per decimal digit; for 25 it adds the prefix, then digitImages[2] and
        // digitImages[5].
        if (numb > 1) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.dip2px(context, 21), ScreenUtils.dip2px(context, 24));
            ImageView image = new ImageView(context);

            image.setImageResource(digitImages[10]);
            image.setLayoutParams(params);
            numbersLayout.addView(image);

            LogUtil.d("nums number--> " + numb);
            char[] nums = String.valueOf(numb).toCharArray();
            LogUtil.d("nums length--> " + nums.length);
            for (char digit : nums) {
                LogUtil.d("nums--> " + digit);
                int numblInt = Integer.valueOf(String.valueOf(digit));
                ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ScreenUtils.dip2px(context, 28), ScreenUtils.dip2px(context, 34));
                ImageView image1 = new ImageView(context);

                image1.setImageResource(digitImages[numblInt]);
                image1.setLayoutParams(params1);
                numbersLayout.addView(image1);
            }
        }


        // Both AnimatorSets are shared, so they are re-targeted to the container and restarted for
        // each gift; the hide starts 4000 ms after being started, keeping the banner up about 4 s
        // before its 100 ms fade-out.
        showAnimator.setTarget(container);
        showAnimator.start();

        hideAnimator.setTarget(container);
        hideAnimator.setStartDelay(4 * 1000);
        hideAnimator.start();
    }

    private void playerStateChange(int state) {
        // 状态 9、10 时收起视频并播放队列中的下一个
        if (state == 9 || state == 10) {
            playerStatusListener();
        }
    }

    /**
     * Ends the current video item: it cancels the timeout, hides the player and banner, drops the
     * head and starts the next item.
     */
    private void playerStatusListener() {
        if (handler != null) {
            handler.removeMessages(1);
        }
        videoPlayer.setVisibility(View.GONE);
        if (handler != null) {
            handler.removeMessages(1);
        }
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (queue.size() > 0) {
            queue.remove(0);
        }
        playNext();
    }


    /**
     * Hides the animation views, drops the head that failed to load and starts the next item.
     */
    private void skipFailedHead() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (svgaImage != null) {
            svgaImage.setVisibility(View.GONE);
        }
        if (queue.size() > 0) {
            queue.remove(0);
        }
        playNext();
    }

    /**
     * Hides the video player a previous mp4 item may have left visible, then takes the treasure
     * path when the model is flagged and otherwise plays the gift SVGA directly.
     */
    private void playModel(GiftAnimationModel model) {
        if (videoPlayer != null) {
            videoPlayer.setVisibility(View.GONE);
        }

        if (model.isIs_reasure()) {
            playReasureSvga(model.getReasure_svga(), model);
        } else {
            playSvga(model);
        }
    }


    /**
     * Fallback timer. Message 1, posted by showGiftInfo with a 15 s delay, fires only if no finish
     * path removed it; it then hides the banner and SVGA view and drops the head without calling
     * playNext, and does nothing on an empty queue.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                if (queue.size() <= 0)
                    return false;
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                if (svgaImage != null) {
                    svgaImage.setVisibility(View.GONE);
                }

                queue.remove(0);
            }
            return false;
        }
    });

    /**
     * Completion handler for the main gift SVGA, attached in playSvga's onComplete; it cancels the
     * timeout before hiding the views so a stale message cannot drop the next head.
     */
    private SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {
            if (handler != null) {
                handler.removeMessages(1);
            }
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            if (svgaImage != null) {
                svgaImage.b(true);
                svgaImage.clearAnimation();
                svgaImage.setVisibility(View.GONE);
            }
            if (queue.size() > 0) {
                queue.remove(0);
            }
            playNext();
        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int i, double v) {

        }
    };


    /**
     * Built once in initAnimators without targets; showGiftInfo sets the container as their target
     * before each start.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    /**
     * Registers the player listener and builds the banner animations from the screen width. Show
     * runs translationX from screenWidth to 0 with alpha 0 to 1 over 200 ms; hide runs alpha 1 to
     * 0 with translationX 0 to -screenWidth over 100 ms. On a 1080 px wide screen the banner
     * slides in from x=1080 and leaves toward x=-1080.
     */
    private void initAnimators() {
        videoPlayer.updateListener(playerListener, true);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        ScreenUtils.getScreenH(context);
        //显示动画 （从右侧以及透明度渐变）
        ObjectAnimator animatorShowX = new ObjectAnimator();
        animatorShowX.setPropertyName("translationX");
        animatorShowX.setFloatValues(screenWidth, 0);
        ObjectAnimator animatorShowY = new ObjectAnimator();
        animatorShowY.setPropertyName("alpha");
        animatorShowY.setFloatValues(0, 1);
        showAnimator = new AnimatorSet();
        showAnimator.playTogether(animatorShowX, animatorShowY);
        showAnimator.setDuration(200);

        //隐藏动画 （透明度渐变并向左移出）
        ObjectAnimator animatorHideX = new ObjectAnimator();
        animatorHideX.setPropertyName("alpha");
        animatorHideX.setFloatValues(1, 0);
        ObjectAnimator animatorHideY = new ObjectAnimator();
        animatorHideY.setPropertyName("translationX");
        animatorHideY.setFloatValues(0, -screenWidth);
        hideAnimator = new AnimatorSet();
        hideAnimator.setDuration(100);
        hideAnimator.playTogether(animatorHideX, animatorHideY);

    }


    /**
     * Must run before addGift. It assigns the views before initAnimators, which needs context and
     * videoPlayer, and then creates the parser that both SVGA paths use.
     */
    public void init(Context context,
                     TranspVideoPlayer videoPlayer,
                     SVGAImageView svgaImageView,
                     RelativeLayout container,
                     CircleImageView avatarView,
                     TextView userNameView,
                     TextView textView,
                     LinearLayout numbersLayout) {
        this.videoPlayer = videoPlayer;
        this.context = context;
        this.svgaImage = svgaImageView;
        this.container = container;
        this.avatarView = avatarView;
        this.userNameView = userNameView;
        this.giftTextView = textView;
        this.numbersLayout = numbersLayout;
        this.targetName = targetName;
        initAnimators();
        svgaParser = new SVGAParser(context);
    }

    /**
     * Starts playback only when the new gift is the sole entry; otherwise it waits until the
     * running item's completion path calls playNext. Three quick adds play the first at once and
     * the other two in turn.
     */
    public void addGift(GiftAnimationModel model, String targetName) {
        this.targetName = targetName;
        queue.add(model);
        if (queue.size() == 1) {
            // 如果没有在播放，直接播放
            playNext();
        }
    }


    /**
     * Matches the gift name exactly against a fixed set; a name with no branch plays nothing, and
     * since the names differ, at most one sound plays per gift.
     */
    final void playGiftSound(GiftAnimationModel model) {
        //星光乐园播放声音
        if (model.name.equals("星光乐园")) {
            RoomGiftSounpool.INSTANCE.play(R.raw.xingguangleyuan);
        }
        //绝世宝剑播放声音
        if (model.name.equals("绝世宝剑")) {
            RoomGiftSounpool.INSTANCE.play(R.raw.jueshibaojian);
        }
        //天空之城播放音效
        if (model.name.equals("天空之城")) {
            RoomGiftSounpool.INSTANCE.play(R.raw.tiankongzhicheng);
        }
        //豪华马车播放音效
        if (model.name.equals("豪华马车")) {
            RoomGiftSounpool.INSTANCE.play(R.raw.haohuamache);
        }
        //4周年烟花
        if (model.name.equals("4周年烟花")) {
            RoomGiftSounpool.INSTANCE.play(R.raw.sizhounianyanhua);
        }
        //一夜暴富
        if (model.name.equals("一夜暴富")) {
            RoomGiftSounpool.INSTANCE.play(R.raw.yiyebaofu);
        }
        //周年盛典
        if (model.name.equals("周年盛典")) {
            RoomGiftSounpool.INSTANCE.play(R.raw.zhounianshengdian);
        }
        //狂欢派对
        if (model.name.equals("狂欢派对")) {
            RoomGiftSounpool.INSTANCE.play(R.raw.kuanhuapaidui);
        }
    }




    /**
     * Indexes 0 to 9 hold the image for that decimal digit, looked up by the digit value in
     * showGiftInfo; index 10 is the prefix image drawn before the count.
     */
    private int[] digitImages = {
            R.mipmap.dj0,
            R.mipmap.dj1,
            R.mipmap.dj2,
            R.mipmap.dj3,
            R.mipmap.dj4,
            R.mipmap.dj5,
            R.mipmap.dj6,
            R.mipmap.dj7,
            R.mipmap.dj8,
            R.mipmap.dj9,
            R.mipmap.live_img_gg_number
    };

    /**
     * Shows the banner, then removes the timeout it has just posted, so a video item ends only
     * through player state 9 or 10.
     */
    private void playVideo(GiftAnimationModel model) {
        showGiftInfo(model);
        if (handler != null) {
            handler.removeMessages(1);
        }
        svgaImage.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);

        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.openVideo(Uri.parse(model.getAnimation()), null, false);
        videoPlayer.start();
    }


    /**
     * Plays the treasure SVGA, then chains into playSvga for the same model; on parse error
     * the head is dropped and the next item starts.
     */
    private void playReasureSvga(String reasure_svga, GiftAnimationModel model) {
        // No banner or timeout is set up while the treasure animation plays; both start once
        // playSvga runs.
        try {
            svgaImage.setVisibility(View.VISIBLE);
            svgaParser.b(new URL(reasure_svga), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable dr = new SVGADrawable(videoItem);
                    svgaImage.b(1);
                    svgaImage.setImageDrawable(dr);
                    svgaImage.h();
                    playGiftSound(model);

                    svgaImage.a(true);
                    // This callback replaces svgaCallback on the view; playSvga's onComplete
                    // attaches svgaCallback again, so the head is removed only after the second
                    // animation finishes.
                    svgaImage.a(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {
                            svgaImage.clearAnimation();
                            playSvga(model);
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                }

                @Override
                public void onError() {
                    skipFailedHead();
                }
            });

        } catch (Exception e) {
            System.out.print(true);
            skipFailedHead();
        }
    }

    /**
     * Cancels the timeout, halts SVGA, sound and video, hides the views and empties the queue, so
     * the next addGift starts playback from an empty queue.
     */
    public void release() {
        if (handler != null) {
            handler.removeMessages(1);
        }

        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (svgaImage != null) {
            svgaImage.b(true);
            svgaImage.clearAnimation();
            svgaImage.setVisibility(View.GONE);
        }
        RoomGiftSounpool.INSTANCE.stop();
        if (videoPlayer != null) {
            videoPlayer.stop();
        }

        if (queue.size() > 0) {
            queue.clear();
        }
    }

    /**
     * Plays the head without removing it, since callers remove the finished head first. An empty
     * queue or null head ends the chain. An animation ending in mp4, such as gift.mp4, goes to the
     * video player; any other value, empty included, goes to the SVGA paths.
     */
    @SuppressLint("SetTextI18n")
    private void playNext() {
        if (queue.size() <= 0 || queue.get(0) == null)
            return;

        GiftAnimationModel model = queue.get(0);
        if (!TextUtils.isEmpty(model.getAnimation()) && model.getAnimation().endsWith("mp4")) {
            playVideo(model);
        } else {
            playModel(model);
        }
    }
}
