/*
 * Plays one reward celebration at a time. Each one has a sound picked by the reward's name, a
 * burst of coin particles, an SVGA animation loaded from an asset path, and a count-down of the
 * coin amount next to a name and an avatar. play starts a reward at once or appends it to queue
 * while another is running. Each finish or parse error takes the oldest queued reward, and once
 * the queue is empty the callback's onAnimationFinished runs. The hosting dialog calls release
 * when its view is destroyed, which frees the three media players.
 */
package com.galmeto.live.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.quararen.imageloader.ImageLoader;
import com.quararen.logger.LogUtil;
import com.plattysoft.leonids.ParticleSystem;
import com.galmeto.base.bean.TsRewardBean;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.base.utils.Utility;
import com.galmeto.live.R;
import com.galmeto.live.room.listener.TSAnimationCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TsRewardView extends RelativeLayout {
    Context context;
    MediaPlayer mediaFive;
    MediaPlayer mediaSix;
    MediaPlayer mediaNine;
    RelativeLayout particleRoot;
    RelativeLayout svgaContainer;
    ParticleSystem particles;
    TSAnimationCallback callback;
    SVGAImageView svgaView;
    SVGAParser svgaParser;
    /**
     * Pending rewards in arrival order: play appends to the end, and each finish or parse error
     * removes index 0.
     */
    List<TsRewardBean> queue = new ArrayList<>();
    /**
     * Set when a play starts, cleared on finish, pause or parse error. An error moves on to the
     * next queued reward.
     */
    boolean playing;
    RelativeLayout rewardRoot;
    TextView countText;
    CircleImageView avatarView;
    TextView contentText;
    TextView nameText;

    public TsRewardView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The name comes from the bean, but the avatar is UserInfoManager's current user avatar, not
     * one carried by the bean.
     */
    private void startAnimation(TsRewardBean bean) {
        LogUtil.d("startAnimation start--->" + playing);
        playing = true;
        // Display time in ms. Two branches of the switch raise it to 6000 or 9000, and it sets the
        // particle emission length and the count-down duration.
        int keepTime = 5000;
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        nameText.setText(bean.getUsername());
        ImageLoader.with(avatarView).e(UserInfoManager.INSTANCE.getUserInfo().getAvatar()).into(avatarView);
        contentText.setText("恭喜中得" + bean.getTsName());
        String resourceName = "svga/tianxi_reward_5.svga";
        // Only the reward name picks the branch. default sits in the middle, but as in any Java
        // switch it runs only when no case label matches, and it keeps 5000 ms and the tianxi
        // resource.
        switch (bean.getTsName()) {
            case "天禧赏":
                if (mediaFive != null) {
                    // A player that is still sounding is paused and rewound, so the clip restarts
                    // from the beginning.
                    if (mediaFive.isPlaying()) {
                        mediaFive.pause();
                        mediaFive.seekTo(0);
                    }
                    mediaFive.start();
                }
                break;
            default:
                // Unlike the named cases, this branch rewinds whether or not the clip is still
                // sounding.
                if (mediaFive != null) {
                    mediaFive.seekTo(0);
                    mediaFive.start();
                }
                break;
            case "天禄赏":
                if (mediaFive != null) {
                    if (mediaFive.isPlaying()) {
                        mediaFive.pause();
                        mediaFive.seekTo(0);
                    }
                    mediaFive.start();
                }
                resourceName = "svga/tianlu_reward_5.svga";
                break;
            case "天福赏":
                resourceName = "svga/tianfu_reward_6.svga";
                keepTime = 6000;
                if (mediaSix != null) {
                    if (mediaSix.isPlaying()) {
                        mediaSix.pause();
                        mediaSix.seekTo(0);
                    }
                    mediaSix.start();
                }
                break;
            case "天宝赏":
                resourceName = "svga/tianbao_reward_9.svga";
                keepTime = 9000;
                if (mediaNine != null) {
                    if (mediaNine.isPlaying()) {
                        mediaNine.pause();
                        mediaNine.seekTo(0);
                    }
                    mediaNine.start();
                }
                break;
        }
        if (particles != null) {
            particles.a();
        }
        // The new system allows at most 150 particles of the ts_coin_1 drawable, each living 8000
        // ms.
        particles = new ParticleSystem(particleRoot, 150, getResources().getDrawable(R.drawable.ts_coin_1), 8000L);
        particles.b(0.7f, 1.3f);
        particles.b(.5f, .8f, 75, 105);
        particles.a(90.0f, 180.0f);
        if (svgaView.f()) {
            svgaView.b(true);
        }
        try {
            // The last argument is keepTime - 1000, so 4000 for a 5000 ms reward and 8000 for a
            // 9000 ms one. An exception here is only printed, and the SVGA animation still goes
            // ahead.
            particles.a(500, -130, 20, keepTime - 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied because keepTime is reassigned in the switch, so it is not effectively final and
        // the anonymous callback cannot use it.
        long keepTime2 = keepTime;
        // playing stays true until onComplete or onError runs, so any play call made meanwhile
        // queues its bean instead of starting.
        svgaParser.b(resourceName, new SVGAParser.ParseCompletion() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaView.a(new SVGACallback() {
                    @Override
                    public void onPause() {
                        // A pause hides the banner and the count and clears playing, but it
                        // neither starts a queued reward nor notifies the callback.
                        rewardRoot.setVisibility(GONE);
                        countText.setVisibility(GONE);
                        LogUtil.d("startAnimation onPause--->" + playing);
                        playing = false;
                    }

                    @Override
                    public void onFinished() {
                        rewardRoot.setVisibility(GONE);
                        countText.setVisibility(GONE);
                        playing = false;
                        LogUtil.d("startAnimation Finish--->" + playing);
                        // Chains to the oldest pending reward. The callback hears
                        // onAnimationFinished only once the queue has drained, which is when the
                        // dialog dismisses.
                        if (!queue.isEmpty()) {
                            startAnimation(queue.remove(0));
                        } else {
                            if (callback != null) {
                                callback.onAnimationFinished();
                            }
                        }
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {
                        // v is the fraction of the animation played, so the count shows once more
                        // than 5% has passed.
                        if (v > 0.05) {
                            countText.setVisibility(VISIBLE);
                        }
                    }
                });
                svgaView.b(1);
                svgaView.a(true);
                svgaView.setImageDrawable(drawable);
                svgaView.h();

                // counts the coin amount down to zero while the animation plays
                ValueAnimator animator = ValueAnimator.ofInt(Utility.getInt(bean.getCoin()), 0);
                animator.setDuration(keepTime2 - 500);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        DecimalFormat df = new DecimalFormat("#,###");
                        countText.setText(df.format(value));
                    }
                });

                animator.start();

                if (callback != null) {
                    callback.playRewardAnimation(bean);
                }

                rewardRoot.setVisibility(VISIBLE);
            }

            @Override
            public void onError() {
                // A failed parse is handled like a finish: the next queued reward starts, or the
                // callback ends the sequence.
                LogUtil.d("startAnimation onError--->" + playing);
                playing = false;
                if (!queue.isEmpty()) {
                    startAnimation(queue.remove(0));
                } else {
                    if (callback != null) {
                        callback.onAnimationFinished();
                    }
                }
            }
        });
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ts_reward_view, this);
        svgaView = findViewById(R.id.tsRewardSvga);
        particleRoot = findViewById(R.id.rlTsRoot);
        svgaContainer = findViewById(R.id.rlTsSvga);
        rewardRoot = findViewById(R.id.rlRewardRoot);
        countText = findViewById(R.id.tvCount);
        avatarView = findViewById(R.id.ivAvatar);
        nameText = findViewById(R.id.tvName);
        contentText = findViewById(R.id.tvContent);

        // On a 1080 x 1920 screen, 0.7 * 1080 = 756 plus (1920 - 1080) / 2 = 420 gives the count
        // text a top margin of 1176 px.
        int screenW = ScreenUtils.getScreenW(getContext());
        int screenH = ScreenUtils.getScreenH(getContext());
        int diff = (int) (0.7f * screenW) + (screenH - screenW) / 2;

        RelativeLayout.LayoutParams params = (LayoutParams) countText.getLayoutParams();
        params.topMargin = diff;
        params.addRule(END_OF);

        countText.setLayoutParams(params);

        // MediaPlayer.create returns null when creation fails, which is why every use of these
        // players checks for null first.
        mediaFive = MediaPlayer.create(getContext(), R.raw.ts_five);
        mediaSix = MediaPlayer.create(getContext(), R.raw.ts_six);
        mediaNine = MediaPlayer.create(getContext(), R.raw.ts_nine);
        Typeface digital = Typeface.createFromAsset(context.getAssets(), "DINCond-Bold.otf");
        countText.setTypeface(digital);
    }

    public TsRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TsRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void play(TsRewardBean bean) {
        // A bean is queued while a reward is marked playing or while svgaView.f() returns true;
        // otherwise it starts at once.
        if (playing || svgaView.f()) {
            queue.add(bean);
        } else {
            startAnimation(bean);
        }
    }

    public void setCallback(TSAnimationCallback callback) {
        this.callback = callback;
    }

    /**
     * Each player is nulled after release, so the null checks in startAnimation skip sound for any
     * later reward. Pending rewards are discarded.
     */
    public void release() {
        if (mediaFive != null) {
            mediaFive.release();
            mediaFive = null;
        }
        if (mediaSix != null) {
            mediaSix.release();
            mediaSix = null;
        }
        if (mediaNine != null) {
            mediaNine.release();
            mediaNine = null;
        }
        queue.clear();
        if (svgaView.f()) {
            svgaView.b(true);
        }
        if (particles != null) {
            particles.a();
            particles = null;
        }
    }

}
