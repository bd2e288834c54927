/*
 * Plays a list of drawable frames as the background of an ImageView, holds the last frame for
 * twenty seconds, then loops. start shows frame 0 at once and calls showFrame, which posts one
 * frame per delay and chains on to the next index. At lastIndex it restarts a CountDownTimer whose
 * onFinish calls showFrame(0). stop sets cancelled and drops the view, frames and timer, which
 * ends the chain.
 */
package com.galmeto.live.room.util;

import android.os.CountDownTimer;
import android.widget.ImageView;

public class SceneChestAnimation {

    /**
     * 每一帧切换时间
     */
    private int delay;
    /**
     * 承载动画的view
     */
    private ImageView imageView;

    private int[] frames;

    private int lastIndex;

    private boolean cancelled = false;

    private CountDownTimer timer;

    /**
     * frames are the drawable ids shown in turn; delay is in milliseconds and is the postDelayed gap
     * before each frame is shown.
     */
    public SceneChestAnimation(ImageView imageView, int[] frames, int delay) {
        this.imageView = imageView;
        this.frames = frames;
        this.delay = delay;
        // With three frames lastIndex is 2, the index at which the chain hands over to the timer
        // instead of posting index 3.
        lastIndex = frames.length - 1;
        if (timer == null) {
            // 最后一帧停留20秒后从第一帧重新播放
            timer = new CountDownTimer(20 * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    showFrame(0);
                }
            };
        }
    }

    /**
     * 在开始前设置第一帧的图片
     */
    public void start(){
        if (imageView != null && frames.length > 0) {
            imageView.setBackgroundResource(frames[0]);
            // Frame 0 is set here and again after the first delay. With delay 100 and three
            // frames, frames show at 0, 100, 200 and 300 ms, and frame 0 returns near 20,400 ms.
            showFrame(0);
        }
    }

    /**
     * 显示下一帧图片
     */
    private void showFrame(final int index){
        try {
            if (frames != null && frames.length > 0 && imageView != null) {
                imageView.postDelayed(() -> {
                    // Posts queued before stop still run, and this check ends them before they
                    // read the nulled view and frames.
                    if (!cancelled) {
                        imageView.setBackgroundResource(frames[index]);
                        if (index == lastIndex && timer != null) {
                            // Cancelling first makes the twenty-second countdown restart from its
                            // full length.
                            timer.cancel();
                            timer.start();
                        } else {
                            showFrame(index + 1);
                        }
                    }
                }, delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止动画
     */
    public void stop(){
        cancelled = true;
        frames = null;
        imageView = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
