/*
 * Shows one digit of a combo counter as a rolling drum. A vertical column of twenty digit images,
 * the same ten resources listed twice, scrolls behind a window one image tall, so a scroll offset
 * of digit × numberHeight shows that digit. Callers only post requests to the handler.
 * handleMessage turns each request into either an immediate setScrollPosition or an animated roll
 * started through scrollToOffset and mScroller. computeScroll then applies that roll frame by
 * frame. The repeated second copy lets a smaller digit be reached by rolling forward past 9
 * instead of back.
 */
package com.galmeto.live.room.giftAnimation;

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
import com.galmeto.live.R;

/**
 * 连击数字view
 */
public class GiftNumberView extends LinearLayout {

    private static final String TAG = "Scroller";

    /**
     * 数字图片切换速度
     */
    public static final int ANIM_DURATION = 300;

    /**
     * Runs on the Looper of the thread that builds the view, so requests are handled one at a time
     * in order. An arg1 of -1 means msg.what is already a pixel offset to jump to without
     * animation. A what of -11 jumps to the second image and a what of -1 jumps to the top. Any
     * other what is a digit to roll to.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.arg1 == -1) {//首次直接切换无需动画
                GiftNumberView.this.setVisibility(VISIBLE);
                setScrollPosition(0, msg.what);
                return false;
            }
            if(msg.what == -11){
                setScrollPosition(0, numberHeight*1);
                return false;
            }
            if(msg.what == -1){
                setScrollPosition(0, 0);
                return false;
            }
            // While a roll is still running and the view is on screen, every queued request is
            // dropped and this one is retried after 100ms, so a burst of digits collapses to the
            // latest one.
            if (!mScroller.isFinished() && isShown()) {//动画执行中，重试
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(msg.what, 100);
                return false;
            }
            if (msg.what == -1) {
                setScrollPosition(0, 0);
                return false;
            }
            int currY = mScroller.getCurrY();
            // Past one full cycle, the same digit sits one CIRCLE_HEIGHT higher in the first copy,
            // so moving there keeps targets inside the column. With numberHeight h, a scroller at
            // 12h (digit 2 in the second copy) moves back to 2h.
            if (currY > CIRCLE_HEIGHT) {
                //滚动一轮后要重置，不然再次滚动时会滚动未被除尽的值
                setScrollPosition(0, mScroller.getCurrY()-CIRCLE_HEIGHT);
            }

            int lastY = mScroller.getFinalY();
            int nextY = msg.what*numberHeight;
            LogUtil.d("handleMessage_CIRCLE_HEIGHT ->" + CIRCLE_HEIGHT);
            LogUtil.d(String.format("handleMessage_lastY=%s,currY=%s,nextY=%s,number=%s", lastY, currY, nextY, msg.what));
            // When the target is above the last one, the roll goes forward into the second copy
            // instead of backward. Going from 8 to 2 gives lastY 8h and nextY 2h, so it scrolls to
            // 12h, passing 9, 0 and 1.
            if(lastY > nextY){//需要多转一圈
                scrollToOffset(0, CIRCLE_HEIGHT+nextY, ANIM_DURATION);
            }else{
                scrollToOffset(0, nextY, ANIM_DURATION);
            }
            return false;
        }
    });
    private Scroller mScroller;
    //一组数字大小(10个数字)
    int CIRCLE_HEIGHT;
    int numberHeight;
    Context context;
    private int[] digitImages = new int[]{
            R.mipmap.num0, R.mipmap.num1, R.mipmap.num2, R.mipmap.num3, R.mipmap.num4, R.mipmap.num5
            , R.mipmap.num6, R.mipmap.num7, R.mipmap.num8, R.mipmap.num9
            , R.mipmap.num0, R.mipmap.num1, R.mipmap.num2, R.mipmap.num3, R.mipmap.num4, R.mipmap.num5
            , R.mipmap.num6, R.mipmap.num7, R.mipmap.num8, R.mipmap.num9
    };

    public GiftNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftNumberView(Context context) {
        super(context);
        init(context);
    }

    /**
     * While the scroller reports a positive current Y, the new spot is written as its final
     * position for computeScroll to reach. Otherwise the view is scrolled there directly.
     */
    private void setScrollPosition(int x, int y) {
        LogUtil.d("mScroller1-->" + mScroller.getCurrY());
        if (mScroller.getCurrY() > 0) {//滚动中
            mScroller.setFinalX(x);
            mScroller.setFinalY(y);//最终滑动的位置
            //里面就是将当前滑动时间和最终滑动位置按照插值器算出当前位置，再滑动
            invalidate();
        } else {
            scrollTo(x, y);
            postInvalidate();
        }
        LogUtil.d("mScroller2-->" + mScroller.getCurrY());
    }

    /**
     * The digit is turned into pixels here, so the handler's arg1 -1 branch reads msg.what as an
     * offset rather than a digit.
     */
    public void showNumber(int number) {
        Message msg = handler.obtainMessage();
        msg.what = number*numberHeight;
        msg.arg1 = -1;
        handler.sendMessage(msg);
    }

    private void init(Context context) {
        this.context = context;
        mScroller = new Scroller(context, new AccelerateDecelerateInterpolator());

        // Each image and the view itself are 25×36dp, so numberHeight equals one image height and
        // exactly one digit is visible.
        numberHeight = dpToPx(context, 36);
        CIRCLE_HEIGHT = numberHeight*10;

        setOrientation(VERTICAL);
        for (int i = 0; i < digitImages.length; i++) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dpToPx(context, 25), dpToPx(context, 36));
            ImageView view = new ImageView(context);
            view.setImageResource(digitImages[i]);
            view.setLayoutParams(params);
            addView(view);
        }
        setLayoutParams(new ViewGroup.LayoutParams(dpToPx(context, 25), dpToPx(context, 36)));
        setScrollPosition(0, 0);
    }

    /**
     * @param x          沿x轴移动到的位置
     * @param y          沿y轴移动到的位置
     * @param duration   完成滚动所需的时间
     */
    private void scrollToOffset(int x, int y, int duration) {
        setVisibility(VISIBLE);
        // Distances are measured from the scroller's final position, not its current one, so a new
        // roll continues from where the previous roll was heading.
        int dx = x - mScroller.getFinalX();//实际需要移动的距离
        int dy = y - mScroller.getFinalY();
        animateScroll(dx, dy, duration);
    }
    private void animateScroll(int dx, int dy, int duration) {
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {

        // computeScrollOffset stays true until the duration has elapsed. Each pass scrolls to the
        // interpolated Y and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            //滚动移动中，currY会逐渐变化，scrollTo用于滚动，这样就用给画面实现滚动动画。
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Rounds to the nearest pixel: 36dp at density 3.0 gives 108.5, which truncates to 108.
     * Returns 0 when the context or its resources are null, or when any exception is thrown.
     */
    public static int dpToPx(Context context, float dp) {
        try {
            if (context == null || context.getResources() == null) {
                return 0;
            }
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 滚动到第二个数字(1)的位置
     */
    public void scrollToFirstDigit(){
        handler.sendEmptyMessage(-11);
    }

    public void queueDigit(int digit){
        handler.sendEmptyMessage(digit);
    }

    /**
     * Stops the scroller where it stands; the view keeps the offset from the last computeScroll.
     */
    public void finishScroll() {
        mScroller.forceFinished(true);
    }

    public void release(){
    }

    /**
     * Drops every pending digit request and retry, so no handler work runs after this.
     */
    public void destroy() {
        LogUtil.d("destroy GiftNumberView2");
        handler.removeCallbacksAndMessages(null);
    }
}
