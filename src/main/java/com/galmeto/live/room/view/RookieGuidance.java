/*
 * Drives a first-time gift-sending guide and a level-up animation over the room. setGuidanceState
 * sets the start state from the remaining count and picks the coin panel, the send-gift panel with
 * its finger hint, or the upgrade. updateGrabNumber then moves the progress ring and count as
 * sends are reported. grabNumber holds maxGrabNumber minus the remaining count, so reaching
 * maxGrabNumber ends the guide and hides the view, with an optional level 2 upgrade. Levels given
 * to addPendingUpgrade are played one after another from pendingUpgrades as each animation
 * finishes.
 */
package com.galmeto.live.room.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.quararen.logger.LogUtil;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.widget.CircleProgressBarView;
import com.galmeto.base.widget.SimpleWebpView;
import com.galmeto.live.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RookieGuidance extends RelativeLayout implements View.OnClickListener {
    private ImageButton sendButton;

    private SVGAImageView svgaView;
    private SVGAParser svgaParser;

    private SimpleWebpView fingerView;
    private TextView sendNumText;
    private CircleProgressBarView progressBar;
    private ImageView tipsImage;
    private AnimatorSet scaleSet;
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private ImageView confirmButton;
    private RelativeLayout backgroundLayout;
    private RelativeLayout sendGiftLayout;
    private RelativeLayout coinLayout;

    /**
     * Returned by onTouchEvent, so while true the overlay consumes touches that reach it. It is
     * set false once sends are reported, or when the guide hides without an animation, and nothing
     * here sets it back.
     */
    Boolean touchable = true;

    /**
     * maxGrabNumber minus the remaining count; with the default 5, each unit is 20 percent of the
     * ring.
     */
    int grabNumber = 0;
    /**
     * Level written into the upgrade text when the animation loads; 2 by default.
     */
    private int upgradeLevel = 2;
    public int maxGrabNumber = 5;

    boolean maxGrab, playUpAnimation;

    List<Integer> pendingUpgrades = new ArrayList<>();


//启动缩放动画
    private void playScaleAnimation() {
        // A new set is built on every call: both axes go from 1.0 to 0.8 and back over 300 ms.
        scaleXAnimator = ObjectAnimator.ofFloat(sendButton, "scaleX",
                1.0f, 0.8f, 1.0f);
        scaleYAnimator = ObjectAnimator.ofFloat(sendButton, "scaleY",
                1.0f, 0.8f, 1.0f);
        scaleSet = new AnimatorSet();
        scaleSet.play(scaleXAnimator).with(scaleYAnimator);
        scaleSet.setDuration(300);
        scaleSet.start();
    }

    /**
     * Unlike showGuidance, this also hides the background.
     */
    public void hideGuidance(){
        fingerView.setVisibility(GONE);
        tipsImage.setVisibility(GONE);
        backgroundLayout.setVisibility(GONE);
    }

    public void showGuidance() {
        fingerView.setVisibility(VISIBLE);
        tipsImage.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivConfirm) {
            coinLayout.setVisibility(GONE);
            // After the coin panel is dismissed, the guide ends if nothing is left to send;
            // otherwise the send-gift panel and hint appear.
            if (grabNumber == maxGrabNumber) {
                sendGiftLayout.setVisibility(GONE);
                backgroundLayout.setVisibility(GONE);
                setVisibility(GONE);
                if (playUpAnimation) {
                    showUpgrade(2);
                }
            } else {
                sendGiftLayout.setVisibility(VISIBLE);
                showGuidance();
            }
        } else if (id == R.id.imgBtnSend) {
            // The press animation and the hiding of the hint happen before the listener is told of
            // the send.
            playScaleAnimation();
            hideGuidance();
            if (sendGiftListener != null) {
                sendGiftListener.onSendGift();
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchable;
    }


    public interface OnSendGiftListener {
        void onSendGift();
    }

    private OnSendGiftListener sendGiftListener;

    public void setSendGiftListener(OnSendGiftListener sendGiftListener) {
        this.sendGiftListener = sendGiftListener;
    }

    public RookieGuidance(Context context) {
        super(context);
        initView(context);
    }

    public RookieGuidance(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        svgaParser = new SVGAParser(context);

        View view = LayoutInflater.from(context).inflate(R.layout.rookie_guidance_view, this);
        sendButton = view.findViewById(R.id.imgBtnSend);
        fingerView = view.findViewById(R.id.fingerWebp);
        sendNumText = view.findViewById(R.id.tvSendNum);
        tipsImage = view.findViewById(R.id.tipsImg);
        progressBar = view.findViewById(R.id.circleProgressBar);
        confirmButton = view.findViewById(R.id.ivConfirm);
        backgroundLayout = view.findViewById(R.id.rlBackground);
        sendGiftLayout = view.findViewById(R.id.rlSendGift);
        svgaView = view.findViewById(R.id.svgaUpgrade);
        coinLayout = view.findViewById(R.id.rlGetCoin);

        fingerView.loadRes(R.drawable.finger);
        fingerView.setAutoPlay(true);

        progressBar.setMax(100);
        progressBar.setStartAngle(90);

        sendButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public int getGrabNumber() {
        return grabNumber;
    }

    public void showUpgrade(int level) {
        setVisibility(VISIBLE);
        upgradeLevel = level;
        // On finish, the whole view hides when the guide is complete, otherwise only the
        // background does. Then the oldest queued level, if any, is played, so levels run in the
        // order they were added.
        loadSvga(svgaView, "svga/upgragd.svga", new SVGACallback() {
            @Override
            public void onFinished() {
                if (grabNumber == maxGrabNumber) {
                    setVisibility(GONE);
                } else {
                    backgroundLayout.setVisibility(GONE);
                }
                if (!pendingUpgrades.isEmpty()){
                    showUpgrade(pendingUpgrades.remove(0));
                }
            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }
        });
    }

    public void updateGrabNumber(int grabNumber){
        // The argument is the remaining count: with 2 left, grabNumber is 3, the ring shows 60 and
        // the label reads x3. With 0 left, grabNumber is 5, which hides the view.
        this.grabNumber = maxGrabNumber - grabNumber;
        touchable = false;
        backgroundLayout.setVisibility(GONE);
        progressBar.setProgress(this.grabNumber * 20);
        sendNumText.setText("x" + this.grabNumber);

        if (this.grabNumber == maxGrabNumber) {

            setVisibility(GONE);

            if (playUpAnimation) {
                showUpgrade(2);
            }
        }
    }

    private void loadSvga(SVGAImageView imageView, String assetsName, SVGACallback callback) {
        // Parse failures are ignored. The finish callback is attached only on success, so no
        // queued level is advanced after an error.
        svgaParser.b(assetsName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(getResources().getColor(R.color.color_fffd869));
                textPaint.setTextSize(36);
                // The text is bound to the key "text" in the animation, and upgradeLevel is read
                // at load time.
                final String text = "恭喜你升到" + upgradeLevel + "级";
                dynamicEntity.a(text, textPaint, "text");
                final SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                imageView.b(1);
                imageView.a(true);
                imageView.setImageDrawable(drawable);
                imageView.h();
                imageView.a(callback);
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * The level is queued first. The head of the queue is played at once when svgaView.f() returns
     * false; otherwise it waits for the running animation to finish.
     */
    public void addPendingUpgrade(int upgradeLevel){
        pendingUpgrades.add(upgradeLevel);
        if(!svgaView.f()){
            showUpgrade(pendingUpgrades.remove(0));
        }
    }

    public void setGuidanceState(boolean isPlayUpAnimation, int guidanceGrabNumber) {
        LogUtil.d("isPlayUpAnimation-->" + isPlayUpAnimation + "  guidanceGrabNumber--> " + guidanceGrabNumber, new Object[0]);
        setVisibility(VISIBLE);

        // Five remaining means nothing has been sent yet, so the coin panel shows first. Zero
        // remaining with animation sets the user's level to 2 and plays the upgrade; without
        // animation the guide hides and stops taking touches.
        maxGrab = (guidanceGrabNumber == 5);
        playUpAnimation = isPlayUpAnimation;
        grabNumber = maxGrabNumber - guidanceGrabNumber;
        progressBar.setProgress(grabNumber * 20);

        if (maxGrab) {
            coinLayout.setVisibility(VISIBLE);
        } else {
            coinLayout.setVisibility(GONE);
            // Some but not all remaining: the ring and count show progress. For example, 3
            // remaining gives grabNumber 2, a ring of 40 and the label x2.
            if (guidanceGrabNumber > 0){
                sendGiftLayout.setVisibility(VISIBLE);
                showGuidance();
                backgroundLayout.setVisibility(GONE);
                sendNumText.setText("x" + grabNumber);
            }else{
                sendGiftLayout.setVisibility(GONE);
                if (isPlayUpAnimation) {
                    UserInfoManager.INSTANCE.getUserInfo().setLevel(2);
                    showUpgrade(2);
                } else {
                    touchable = false;
                    setVisibility(GONE);
                }
            }

        }

    }
}
