/*
 * A recharge entry icon. With a URL it becomes clickable, and a click reports the recharge type
 * and opens WebActivity. While shown, the icon plays a frame animation: it waits 10 s, flips
 * frames 50 ms apart, then waits 10 s again. stopAnimation cancels the pending step and rewinds to
 * the first frame.
 */
package com.galmeto.live.room.ViewerActivity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.service.recharge.RechargeService;
import com.galmeto.base.service.recharge.RechargeType;
import com.galmeto.live.R;

import web.WebActivity;

public class FirstChargeView extends RelativeLayout {
    private ImageView chargeIcon;
    Context context;
    AnimationRunnable animationRunnable = new AnimationRunnable();

    public FirstChargeView(Context context) {
        super(context);
        initViews(context);
    }

    public FirstChargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FirstChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.fragment_chest, this);
        chargeIcon = findViewById(R.id.ivCharge);
    }

    /**
     * Trace: the first runs show entries 0 through 19. After entry 19, frameIndex is 20, which
     * equals length - 1, so the index resets and the next run waits 10 s.
     */
    int[] frameResIds = {R.drawable.sc_01, R.drawable.sc_02, R.drawable.sc_03, R.drawable.sc_04,
            R.drawable.sc_05, R.drawable.sc_06, R.drawable.sc_07, R.drawable.sc_08, R.drawable.sc_09,
            R.drawable.sc_10, R.drawable.sc_11, R.drawable.sc_12, R.drawable.sc_13,
            R.drawable.sc_14, R.drawable.sc_15, R.drawable.sc_16, R.drawable.sc_17, R.drawable.sc_18,
            R.drawable.sc_19, R.drawable.sc_20, R.drawable.sc_01};

    private int frameIndex;


    /**
     * An empty URL only hides the icon. Otherwise the first frame is set and the first frame
     * change comes after 10 s.
     */
    public void showChargeEntry(final String url, final String auid) {
        if (TextUtils.isEmpty(url)) {
            chargeIcon.setVisibility(GONE);
        } else {
            chargeIcon.setVisibility(VISIBLE);
            chargeIcon.setOnClickListener(v -> {
                WebTransportModel model = new WebTransportModel();
                model.url = url;
                model.title = "首充";
                model.auid = auid;
                model.isRecharge = true;
                model.rechargeType = RechargeType.MainPageIcon;
                RechargeService.Companion.recharge(model.rechargeType.getType());
                WebActivity.start(context, model);
            });
            chargeIcon.setImageResource(R.drawable.sc_01);
            frameIndex = 0;
            chargeIcon.postDelayed(animationRunnable, 10 * 1000);
        }
    }

    public void stopAnimation() {
        frameIndex = 0;
        chargeIcon.removeCallbacks(animationRunnable);
    }

    class AnimationRunnable implements Runnable {
        @Override
        public void run() {
            if (frameResIds == null) {
                return;
            }
            if (context == null) {
                return;
            }
            // The context is cast to Activity, so this view must be built with an Activity
            // context. Frames change only while that activity is not destroyed.
            if (!((Activity) context).isDestroyed()) {
                chargeIcon.setImageResource(frameResIds[frameIndex++]);
            }
            if (frameIndex == frameResIds.length - 1) {
                stopAnimation();
                chargeIcon.postDelayed(this, 10 * 1000);
            } else {
                chargeIcon.postDelayed(this, 50);
            }
        }
    }
}
