/*
 * Bottom toolbar for a live viewer screen. It inflates its layout into this RelativeLayout and
 * passes taps on the message, follow, gift, game, active and more buttons to a single
 * FootTabCallListener. One onClick handles every button by comparing the tapped view with the
 * stored references, so initView must wire each button before taps can arrive. The follow and game
 * flags are shared state: if either is true the message dot shows, and both are passed along when
 * "more" is tapped. A gift tip is shown for a fixed time through a posted Runnable, and a gift tap
 * or detaching from the window clears it.
 */
package com.galmeto.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.ut.SpUtil;
import com.galmeto.live.R;

@NBSInstrumented
public class ViewerFootView extends RelativeLayout implements View.OnClickListener {

    private TextView sendMessageView;
    private ImageView followFieldView;

    public ImageView gameView;
    public ImageView redTipView;
    public ImageView giftView;
    public ImageView activeView;
    public ImageView moreView;//更多
    RelativeLayout moreLayout;
    private TextView sendGiftTipView;//聊天替换礼物提示
    private TextView msgPotView;//消息有变动的小红点
    FootTabCallListener listener;
    boolean followPot;
    boolean gamePot;

    /**
     * Shows the gift tip for 5000 ms and hides the red tip. Any earlier pending hide is removed
     * first, so calling this again restarts the full five seconds instead of letting the old timer
     * hide the tip early.
     */
    public void showGiftTip() {
        redTipView.setVisibility(GONE);
        removeCallbacks(hideGiftTipTask);
        sendGiftTipView.setVisibility(VISIBLE);
        postDelayed(hideGiftTipTask, 5000);
    }

    /**
     * Hides the tip now and also removes the posted task, so a pending hide does not run later
     * against a tip that is already gone.
     */
    private void hideGiftTip() {
        if (sendGiftTipView != null) {
            sendGiftTipView.setVisibility(GONE);
        }
        removeCallbacks(hideGiftTipTask);
    }

    /**
     * Kept as a single field instance because removeCallbacks only cancels a Runnable that is the
     * same object showGiftTip posted.
     */
    private Runnable hideGiftTipTask = new Runnable() {
        @Override
        public void run() {
            if (sendGiftTipView != null) {
                sendGiftTipView.setVisibility(GONE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == sendMessageView) {
            if (listener != null) listener.onSendMessageClick();
        } else if (v == moreView) {
            // Opening "more" dismisses the first-run red tip for this view. The two flags tell the
            // listener which entries currently carry a dot.
            redTipView.setVisibility(GONE);
            if (listener != null) listener.onMoreClick(followPot, gamePot);
        } else if (v == followFieldView) {
            if (listener != null) listener.onFollowFieldClick();
        } else if (v == giftView) {
            // Tapping the gift button cancels the gift tip at once, before the listener is told.
            hideGiftTip();
            if (listener != null) listener.onGiftClick();
        } else if (v == gameView) {
            if (listener != null) listener.onGameClick();

        } else if (v == activeView) {
            if (listener != null) listener.onActiveClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending hide so the posted task does not stay queued after the view leaves
        // the window.
        hideGiftTip();
    }

    public ViewerFootView(Context context) {
        super(context);
        initView(context);
    }

    public ViewerFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewerFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, this view becomes the parent of the inflated layout, so the
        // findViewById calls below search its children.
        LayoutInflater.from(context).inflate(R.layout.live_viewer_footview, this, true);
        sendMessageView = (TextView) findViewById(R.id.tvSendMessage);
        msgPotView = (TextView) findViewById(R.id.tvMsgPot);
        moreLayout = (RelativeLayout) findViewById(R.id.rlMore);
        followFieldView = (ImageView) findViewById(R.id.ivFollowField);
        giftView = (ImageView) findViewById(R.id.ivGift);
        gameView = (ImageView) findViewById(R.id.ivGame);
        moreView = (ImageView) findViewById(R.id.ivMore);
        redTipView = (ImageView) findViewById(R.id.ivRedTip);
        sendGiftTipView = (TextView) findViewById(R.id.tvSendGiftTip);
        activeView = findViewById(R.id.ivActive);
        sendMessageView.setOnClickListener(this);
        activeView.setOnClickListener(this);
        gameView.setOnClickListener(this);
        followFieldView.setOnClickListener(this);
        giftView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        // One-time hint: the "isshowred" flag in the "roomTip" store defaults to true, so the
        // first view built shows the red tip and writes false. Every ViewerFootView created
        // afterwards reads false and hides the tip.
        if (SpUtil.getInstance("roomTip").getBoolean("isshowred", true)) {
            redTipView.setVisibility(VISIBLE);
            SpUtil.getInstance("roomTip").putBoolean("isshowred", false);
        } else {
            redTipView.setVisibility(GONE);
        }
    }

    public void setActiveVisible(boolean b) {
        activeView.setVisibility(b ? VISIBLE : GONE);
    }

    /**
     * Stores the game flag, then recomputes the shared dot from both flags. For example, game true
     * with follow false shows the dot; clearing game hides it only if follow is also false.
     */
    public void setGamePotVisible(boolean show) {
        gamePot = show;
        if (followPot || gamePot) {
            msgPotView.setVisibility(VISIBLE);
        } else {
            msgPotView.setVisibility(GONE);
        }
    }

    /**
     * Same rule as setGamePotVisible, applied to the follow flag. The order of the two setters
     * does not matter, because the dot depends only on the final pair of values.
     */
    public void setFollowPotVisible(boolean show) {
        followPot = show;
        if (followPot || gamePot) {
            msgPotView.setVisibility(VISIBLE);
        } else {
            msgPotView.setVisibility(GONE);
        }
    }

    public void setMoreVisible(boolean show) {
    }

    public void setTabCallListener(FootTabCallListener listener) {
        // Replaces any earlier listener. With null, taps still update local views (red tip, gift
        // tip) but notify nobody.
        this.listener = listener;
    }

    public interface FootTabCallListener {
        void onSendMessageClick();

        void onFollowFieldClick();

        void onGiftClick();

        void onGameClick();

        /**
         * Receives the current follow and game flags, so the receiver can tell which pending dots
         * the "more" entry represents.
         */
        void onMoreClick(boolean followPot, boolean gamePot);

        void onActiveClick();
    }
}
