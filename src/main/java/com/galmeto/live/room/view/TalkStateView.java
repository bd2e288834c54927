/*
 * Shows the mic-queue control button and its hint, switching among three states through
 * updateState. Each call rewrites the button's text, colours and background and replaces its click
 * listener. The first state forwards the click to a Callback. The other two call changePhoneStatus
 * for the room held in BaseLiveRoomActivity.roomId and, on success, move the view to the opposite
 * state, so pause and resume toggle each other. Failures only show the error message as a toast.
 */
package com.galmeto.live.room.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.BaseLiveRoomActivity;

public class TalkStateView extends RelativeLayout {

    TextView stateText;

    TextView tipText;

    public TalkStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.talk_state_view, this);
        stateText = findViewById(R.id.tvState);
        tipText =  findViewById(R.id.tvTip);
    }

    public TalkStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Receives the button click in state 0; that click does nothing while no callback is set.
     */
    interface Callback {
        void onUpClick();
    }

    Context context;

    Callback callback;

    public TalkStateView(Context context) {
        super(context);
        initView(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    //0去上麦1正在排麦2暂停排麦
    public void updateState(int state) {
        // A value other than 0, 1 or 2 matches no case and leaves the current text, hint and
        // listener in place.
        switch (state) {
            case 0:
                stateText.setText("上麦");
                stateText.setTextColor(Color.WHITE);
                // The hint is hidden here, so text left from an earlier state is not shown.
                tipText.setVisibility(View.GONE);
                stateText.setBackgroundResource(R.drawable.shape_fa9d70_f3455b_35);
                // Each state sets a new listener, replacing the one from the previous state rather
                // than adding to it.
                stateText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            callback.onUpClick();
                        }
                    }
                });
                break;
            case 1:
                stateText.setText("暂停排麦");
                stateText.setTextColor(Color.WHITE);
                tipText.setText("麦序暂停后，列表用户无法进入嘉宾位");
                tipText.setVisibility(View.VISIBLE);
                stateText.setBackgroundResource(R.drawable.shape_fa9d70_f3455b_35);
                stateText.setOnClickListener(new OnClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClick(View view) {
                        // Success switches the view to state 2 itself, so the button then offers
                        // resume without an outside call; on error the view stays in state 1.
                        ReposityManager.getInstance().getReposity(RoomReposity.class).changePhoneStatus(BaseLiveRoomActivity.roomId , "pause")
                                .subscribe(data -> {
                                    updateState(2);
                                    ToastUtil.show(AppCache.getContext(), "麦序已暂停");
                                }, e -> ToastUtil.show(AppCache.getContext(), e.getMessage()));
                    }
                });
                break;
            case 2:
                stateText.setText("继续排麦");
                tipText.setText("点击恢复麦序列表排麦");
                // Opaque ARGB colour: the leading 0xff byte is full alpha.
                stateText.setTextColor(0xfff3455b);
                tipText.setVisibility(View.VISIBLE);
                stateText.setBackgroundResource(R.drawable.talk_pause);
                stateText.setOnClickListener(new OnClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClick(View view) {
                        // Mirror of the pause branch: a successful start returns the view to state
                        // 1, while an error keeps state 2.
                        ReposityManager.getInstance().getReposity(RoomReposity.class).changePhoneStatus(BaseLiveRoomActivity.roomId , "start")
                                .subscribe(data -> {
                                    updateState(1);
                                    ToastUtil.show(AppCache.getContext(), "麦序已恢复");
                                }, e -> ToastUtil.show(AppCache.getContext(), e.getMessage()));
                    }
                });
                break;
        }
    }
}
