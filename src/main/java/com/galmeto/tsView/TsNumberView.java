/*
 * Renders one digit as a vertical strip of the ten digit images 0 to 9, sized to a single 8x10dp
 * cell, and shows a digit by scrolling the strip up by digit*digitHeight. Callers queue digits or
 * resets as handler messages. The handler waits while an animation is still running, then starts a
 * Scroller animation from the scroller's last final position, and computeScroll applies its
 * offsets frame by frame.
 */
package com.galmeto.tsView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.quararen.logger.LogUtil;
import com.galmeto.lib_giftview.R;

public class TsNumberView extends LinearLayout {
    private static final String TAG = "Scroller";

    Context context;
    /**
     * Created without a Looper argument, so it uses the looper of the thread that constructs the
     * view.
     */
    MyHandler handler =new MyHandler();
    public static final int SCROLL_DURATION = 500;

    private Scroller scroller;
    int digitHeight;
    private int[] digitImages = new int[]{
            R.mipmap.ts0,
            R.mipmap.ts1,
            R.mipmap.ts2,
            R.mipmap.ts3,
            R.mipmap.ts4,
            R.mipmap.ts5,
            R.mipmap.ts6,
            R.mipmap.ts7,
            R.mipmap.ts8,
            R.mipmap.ts9
    };

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A reset only sets the scroller's final position to the top, so the next digit scroll
            // is measured from 0.
            if (msg.what == -1) { //重置
                setScrollFinal(0, 0);
            } else {
                // While an animation runs, all pending messages are dropped and this digit is
                // re-posted after 100 ms, so only the latest digit survives a burst.
                if (!scroller.isFinished() && isShown()) {
                    this.removeCallbacksAndMessages(null);
                    LogUtil.d("TsNumberView handleMessage-->", msg.what + "");
                    sendEmptyMessageDelayed(msg.what, 100);
                    return;
                }
                if (msg.what == -1) {
                    setScrollFinal(0, 0);
                } else {
                    startScrollDelta(0, msg.what * digitHeight, SCROLL_DURATION);
                }
            }
        }
    }

    public TsNumberView(Context context) {
        super(context);
        init(context);
    }

    public void release() {
        LogUtil.d("destroy GiftNumberView2", new Object[0]);
        handler.removeCallbacksAndMessages(null);
    }

    public void stopScroll() {
        // Ends the animation where it is; the next scroll still starts from the scroller's final
        // position.
        scroller.forceFinished(true);
    }

    public TsNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void computeScroll() {
        // Called during drawing; each unfinished step moves the content and requests another frame
        // until the Scroller reports completion.
        if (scroller.computeScrollOffset()) {    //true表示滚动没有完成，false表示滚动完成
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public void sendReset() {
        handler.sendEmptyMessage(-1);
    }

    public void queueDigit(int digit) {
        handler.sendEmptyMessage(digit);
    }

    private void init(Context context) {
        this.context=context;
        scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
        // Each digit image is 10dp tall, so digit d sits d*digitHeight below the top of the strip.
        digitHeight = dipToPx(context, 10);
        setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < digitImages.length; i++) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dipToPx(context, 8), dipToPx(context, 10));
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(digitImages[i]);
            imageView.setLayoutParams(layoutParams);
            addView(imageView);
        }
        setLayoutParams(new ViewGroup.LayoutParams(dipToPx(context, 8), dipToPx(context, 10)));
    }

    private void setScrollFinal(int x, int y) {
        scroller.setFinalX(x);
        scroller.setFinalY(y);
        invalidate();
    }

    /**
     * 开始滑动
     * 目标x坐标，目标y坐标，动画持续时间，显示具体滑动动画效果
     */
    private void startScrollDelta(int destX, int destY, int animateMillis) {
        setVisibility(VISIBLE);
        // The delta is taken from the previous final position, so startScroll ends exactly on the
        // target: from 3*h, digit 7 gives dy=4*h.
        int dx = destX - scroller.getFinalX();
        int dy = destY - scroller.getFinalY();
        startScroll(dx, dy, animateMillis);
    }

    public void setDigit(int digit) {
        setVisibility(VISIBLE);
        // Records the target without starting an animation.
        setScrollFinal(0, digit * digitHeight);
    }

    private void startScroll(int dx, int dy, int animateMillis) {
        // The scroll starts from getFinalY rather than getCurrY, which is why callers compute
        // deltas against the final position.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy, animateMillis);
        invalidate();
    }

    /**
     * dip = px / (ppi / 160)
     * px = dip * (ppi /160)
     * density = ppi /160
     * px = dip * density
     * dip   : 屏幕密度无关像素
     * px    : 像素
     * ppi   : 像素密度
     * density: 像素与dip的比值
     */
    public static int dipToPx(Context context, float dip) {
        try {
            // Returns 0 for a missing context or resources, and also when the lookup throws.
            if (context == null || context.getResources() == null) {
                return 0;
            }
            float density = context.getResources().getDisplayMetrics().density;//像素与dip的比值
            // Adding 0.5 before truncation rounds to nearest: 10dp at density 2.75 is 27.5, giving
            // 28 px.
            return (int) (dip * density + 0.5f);
        } catch (Exception exception) {//截获异常
            exception.printStackTrace();
        }
        return 0;
    }
}
