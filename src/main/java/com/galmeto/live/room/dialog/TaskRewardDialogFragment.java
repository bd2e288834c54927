/*
 * Shows a full-height reward popup with coin and experience gains and closes when its root layout
 * is tapped. setRewards must be called before init runs, because init calls isEmpty on both
 * strings. A row is made visible only when its amount is neither empty nor "0", and the amount
 * appears after a red plus sign in HTML-styled text.
 */
package com.galmeto.live.room.dialog;

import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.live.R;

@NBSInstrumented
public class TaskRewardDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    RelativeLayout coinRoot;
    TextView coinView;
    RelativeLayout expRoot;
    TextView expView;

    RelativeLayout rootLayout;

    String coinCount;
    String expCount;

    /**
     * Cancelable behaviour, full-screen-height gravity and a scale animation are all applied when
     * the fragment is constructed.
     */
    public TaskRewardDialogFragment() {
        applyCancelable(true);
        applyGravityStyle(GravityEnum.HeightFullScreen);
        setAnimationStyle(R.style.scaleDialogAnimation);
    }

    public void setRewards(String coin, String exp) {
        this.coinCount = coin;
        this.expCount = exp;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_task_reward;
    }

    @Override
    public void init() {
        View view = getView();
        this.expView = (TextView) view.findViewById(R.id.tvExp);
        this.coinView = (TextView) view.findViewById(R.id.tvCoin);
        this.coinRoot = (RelativeLayout) view.findViewById(R.id.rlCoinRoot);
        this.expRoot = (RelativeLayout) view.findViewById(R.id.rlExpRoot);
        this.rootLayout = (RelativeLayout) view.findViewById(R.id.rlRoot);
        // A value of "" or "0" leaves coinRoot at the visibility the layout declares; a value of
        // "20" shows the row as 金币 followed by a red +20.
        if (!(this.coinCount.isEmpty() || this.coinCount.equals("0"))) {
            this.coinRoot.setVisibility(View.VISIBLE);
            this.coinView.setText(Html.fromHtml("金币<font color='#FF4444'>+" + this.coinCount + "</font>"));
        }
        // Same rule as the coin row, applied to the experience amount.
        if (!(this.expCount.isEmpty() || this.expCount.equals("0"))) {
            this.expRoot.setVisibility(View.VISIBLE);
            this.expView.setText(Html.fromHtml("经验<font color='#FF4444'>+" + this.expCount + "</font>"));
        }
        this.rootLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only rootLayout is registered with this listener, so any other view reaching here is
        // ignored.
        if (view == this.rootLayout) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
