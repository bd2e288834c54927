/*
 * Shows an anchor's name, the anchor's avatar, and a blurred copy of the same avatar as a
 * background cover, plus a back button whose clicks go to a listener set by the host. All three
 * constructors inflate viewer_end and bind the views through initViews. Because of that,
 * setAnchorInfo and setBackListener work any time after construction.
 */
package com.galmeto.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quararen.imageloader.ImageLoader;
import com.galmeto.base.utils.GlideBlurformation;
import com.galmeto.live.R;

public class ViewerEndView extends RelativeLayout {
    ImageView anchorAvatar;
    ImageView cover;
    TextView anchorName;
    TextView backButton;
    ClickBackListener backListener;
    Context context;

    public ViewerEndView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.viewer_end, this);
        anchorAvatar = findViewById(R.id.ivAnchorAvatar);
        cover = findViewById(R.id.ivCover);
        anchorName = findViewById(R.id.tvAnchorName);
        backButton = findViewById(R.id.btnBack);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Clicks made before setBackListener do nothing beyond the instrumentation calls.
                if (backListener != null) {
                    backListener.onBackClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public ViewerEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ViewerEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setAnchorInfo(String name, String avatarUrl) {
        anchorName.setText(name);
        ImageLoader.with(this).e(avatarUrl).into(anchorAvatar);
        // The same URL is loaded twice: as-is into the avatar through ImageLoader, and through
        // Glide with GlideBlurformation (given the context and 20) into the cover.
        Glide.with(this).load(avatarUrl).apply(RequestOptions.bitmapTransform(new GlideBlurformation(context, 20))).into(cover);
    }

    public void setBackListener(ClickBackListener backListener) {
        this.backListener = backListener;
    }

    public interface ClickBackListener {
        void onBackClick();
    }
}
