/*
 * Shows one mic-queue entry, with rank, name, id and round avatar, from the AllTaskBean.SelfBean
 * passed to bindData, and reports taps on its down-mic button through Callback. Every constructor
 * runs initView, which inflates the layout, looks up the child views and wires the click listener,
 * so bindData and setCallback work on any instance.
 */
package com.galmeto.live.room.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.quararen.imageloader.ImageLoader;
import com.galmeto.base.bean.AllTaskBean;
import com.galmeto.live.R;

public class TalkUpView extends RelativeLayout implements View.OnClickListener {


    TextView rankText;

    ImageView avatarView;

    TextView nameText;

    TextView idText;

    TextView downMicText;

    Context context;

    Callback callback;

    public TalkUpView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.talk_view_up, this);
        rankText = findViewById(R.id.tvRank);
        avatarView = findViewById(R.id.ivAvatar);
        nameText = findViewById(R.id.tvUserName);
        idText = findViewById(R.id.tvUserId);
        downMicText = findViewById(R.id.tvDownMic);
        // The view itself is the listener; onClick filters by view, so only this button reaches
        // the callback.
        downMicText.setOnClickListener(this);
    }

    interface Callback {
        void onDownMicClick();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View view) {
        if (view == downMicText) {
            if (callback != null) {
                // A tap does nothing while no callback has been set.
                callback.onDownMicClick();
            }
        }
    }

    public TalkUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public TalkUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void bindData(AllTaskBean.SelfBean data) {
        // Concatenation turns the rank into text, so setText receives a string rather than a
        // number it could take as a resource id.
        rankText.setText(data.getRank() + "");
        nameText.setText(data.getNickname());
        idText.setText(data.getUid());
        // Loads the avatar cropped to a circle, with the default circle image shown until it
        // arrives.
        ImageLoader.with(context).e(data.getAvatar()).a(new CircleCrop()).placeholder(R.drawable.default_circle_small).thumbnail(0.1F).into(avatarView);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
