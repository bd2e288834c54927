/*
 * A combo-style gift button that a caller starts with an icon, a per-tap amount and a starting
 * total. Each tap on the icon adds the per-tap amount to the running total, reports it to the
 * listener and restarts a 3-second countdown. While the countdown runs, the circular progress bar
 * shows the milliseconds left, and when it ends the view hides again. The public start and the
 * icon taps both go through the private start, which sets the view visible and restarts the shared
 * timer.
 */
package com.galmeto.base.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.imageloader.ImageLoader;
import com.galmeto.base.R;

@NBSInstrumented
public class DoubleClickStyle2 extends RelativeLayout implements View.OnClickListener {

    /**
     * giftCount is the running total handed to the listener, and giftNumber is the amount added on
     * each tap.
     */
    int giftCount;
    int giftNumber;
    public interface DoubleClickListener{
        void onDoubleClick(int count);
    }

    DoubleClickListener doubleClickListener;

    public DoubleClickStyle2(Context context) {
        super(context);
        init(context);
    }

    public DoubleClickStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DoubleClickStyle2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    TextView tvGiftNumber;
    ImageView ivGift;
    CircleProgressBarView circleProgressBar;

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.double_click_two,this);
        setVisibility(GONE);
        tvGiftNumber = findViewById(R.id.tvGiftNumber);
        ivGift = findViewById(R.id.ivGift);
        circleProgressBar = findViewById(R.id.circleProgressBar);
        ivGift.setOnClickListener(this);
        // The bar's max is the countdown length in milliseconds, so the raw millisUntilFinished
        // values from onTick can be used as progress directly.
        circleProgressBar.setMax((int)TIME_COUNT);

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(v == ivGift){
            start();
            // The total grows only when a listener is set, but the countdown restarts on every tap
            // either way.
            if(doubleClickListener!=null){
                giftCount += giftNumber;
                doubleClickListener.onDoubleClick(giftCount);
            }

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private final int TIME_COUNT = 3000 ;
    /**
     * One timer is made per view and reused, with each restart cancelling it and starting it again
     * from the full 3000 ms.
     */
    private GiftTimeCount giftTimeCount = new GiftTimeCount(TIME_COUNT, 100);

    /**
     * Showing the view does not report anything by itself. For example, with giftCount 1 and
     * giftNumber 10, the first tap reports 11 and the second reports 21. Taps before this call
     * report nothing, because the listener is still null.
     */
    public void start(String iconUrl, int giftNumber, int giftCount,
                      DoubleClickListener doubleClickListener){
        this.doubleClickListener = doubleClickListener;
        this.giftCount = giftCount;
        this.giftNumber = giftNumber;

        tvGiftNumber.setText("x" + giftNumber);
        ImageLoader.with(this)
                .e(iconUrl).into(ivGift);
        start();

    }

    private void start() {
        setVisibility(VISIBLE);
        // Cancelling first makes a tap during a running countdown restart it from the full length
        // instead of leaving the old one running.
        giftTimeCount.cancel();
        giftTimeCount.start();
    }

    private class GiftTimeCount extends CountDownTimer {
        private GiftTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            circleProgressBar.setProgress(0);
            setVisibility(GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Called about every 100 ms, so the progress falls from near 3000 toward 0.
            circleProgressBar.setProgress((int) millisUntilFinished);
        }
    }

}
