/*
 * A toggle row for hiding a rank. A tap asks HideRankChange to switch to the opposite of the
 * current state. Only if it returns true do the icon, the label and isHideRank change, and without
 * a callback taps do nothing. setHideRank sets the state and its display directly, without asking
 * the callback.
 */
package com.galmeto.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.galmeto.base.R;

@NBSInstrumented
public class HideRankView extends LinearLayout implements View.OnClickListener{


    LinearLayout llHideRank;
    ImageView ivHideRank;
    TextView tvHideRank;

    public interface HideRankChange{
        /**
         * Receives the requested new state and returns true to accept the change.
         */
        boolean hideRankChange(boolean hide);
    }


    public HideRankView(Context context) {
        super(context);
        init(context);
    }

    public HideRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HideRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.hide_rank_view,this);
        llHideRank = findViewById(R.id.llHideRank);
        ivHideRank = findViewById(R.id.ivHideRank);
        tvHideRank = findViewById(R.id.tvHideRank);

        llHideRank.setOnClickListener(this);
    }

    public HideRankChange hideRankChange;

    /**
     * Starts false, and the icon and label are only synced to it by setHideRank or by an accepted
     * tap.
     */
    boolean isHideRank;
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(v == llHideRank){
            // For example, with isHideRank true, a callback returning true for false switches to
            // the normal icon, the "隐藏排名" label and false. A callback returning false leaves
            // everything as it was.
            if(isHideRank){
                if(hideRankChange!=null){
                    boolean openHideRank = hideRankChange.hideRankChange(false);
                    if(openHideRank) {//关闭隐身排名
                        ivHideRank.setImageResource(R.drawable.ranking_btn_hide_oneself_n);
                        tvHideRank.setText("隐藏排名");
                        isHideRank =false;
                    }
                }

            } else {
                if(hideRankChange!=null){
                    boolean openHideRank = hideRankChange.hideRankChange(true);
                    if(openHideRank) {
                        ivHideRank.setImageResource(R.drawable.ranking_btn_hide_oneself_s);
                        tvHideRank.setText("已隐藏");
                        isHideRank =true;
                    }
                }

            }

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Use this to set the starting state. It updates the display in both branches, so repeated
     * calls are harmless.
     */
    public void setHideRank(boolean hideRank) {
        isHideRank = hideRank;
        if(isHideRank){
            ivHideRank.setImageResource(R.drawable.ranking_btn_hide_oneself_s);
            tvHideRank.setText("已隐藏");
        } else {
            ivHideRank.setImageResource(R.drawable.ranking_btn_hide_oneself_n);
            tvHideRank.setText("隐藏排名");
        }
    }

    public void setHideRankChange(HideRankChange hideRankChange) {
        this.hideRankChange = hideRankChange;
    }
}
