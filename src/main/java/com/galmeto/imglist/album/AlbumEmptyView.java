/*
 * An empty-state overlay that starts hidden and shows a picture and tip text for a given state
 * code. setErrorType picks the picture, shows or hides the tips and turns clicks on or off. The
 * setVisibility override records state 3 whenever the view is hidden, so getErrorType stays in
 * step with visibility. Clicks on the overlay or its picture reach the empty-click listener only
 * while clicks are enabled and the state is not 1.
 */
package com.galmeto.imglist.album;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.quararen.ut.AppCache;
import com.quararen.ut.NetUtil;
import com.galmeto.base.utils.DarkModeManager;
import com.galmeto.base.widget.IEmptyView;
import com.galmeto.imglist.R;

/**
 * 视图为空的View
 */
public class AlbumEmptyView extends FrameLayout implements View.OnClickListener, IEmptyView {

    /**
     * False while the network-error state (1) is shown; states 2 and 4 set it back to true, but
     * hiding does not.
     */
    private boolean clickEnabled = true;

    private View.OnClickListener onEmptyClickListener;

    ImageView imageView;

    TextView tipsView;

    private String tips = "";

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.layout_album_empty, this);
        // Goes through the overridden setVisibility, so errorType is already 3 when a constructor
        // finishes.
        setVisibility(GONE);
        setBackgroundColor(Color.WHITE);
        setOnClickListener(this);
        imageView = findViewById(R.id.iv_empty_img);
        tipsView = findViewById(R.id.tv_empty_tips);
        // The whole view and the picture share one click handler, so both obey the same
        // clickEnabled and errorType checks.
        imageView.setOnClickListener(this);

    }

    /** Follows the dark mode when asked to; otherwise keeps its white background. */
    public void setSupportDark(boolean supportDark) {
        setBackgroundColor(supportDark && DarkModeManager.isDarkMode() ? getResources().getColor(R.color.color_dark) : Color.WHITE);
    }

    public void setImageRes(int imageRes) {
        imageView.setImageResource(imageRes);
    }

    public void setTips(String value) {
        tips = value;
        if (tipsView != null) {
            tipsView.setText(tips);
        }
    }

    public void setTipsRes(@StringRes int tipsRes) {
        setTips(getContext().getString(tipsRes));
    }

    private void resetState() {
    }

    @Override
    public void onClick(View v) {
        if (!clickEnabled) {
            return;
        }
        if (errorType == 1) {
            Toast.makeText(AppCache.getContext(), "TODO, Network Settings", Toast.LENGTH_LONG);

        } else {
            if (onEmptyClickListener != null) {
                onEmptyClickListener.onClick(v);
            }
        }
    }

    public AlbumEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public AlbumEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlbumEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnEmptyClickListener(View.OnClickListener listener) {
        this.onEmptyClickListener = listener;
    }

    // 错误类型, 1:网络异常 2:无数据 3:隐藏
    private int errorType;

    @Override
    public void setErrorType(int type) {
        setVisibility(View.VISIBLE);
        NetUtil.e(getContext());
        // Every call first makes the view visible; case 3 then hides it again, and a code outside
        // 1 to 4 leaves it visible with errorType unchanged.
        switch (type) {
            case 1:
                errorType = 1;
                // The network-error state shows only the picture and blocks clicks, so onClick
                // returns early until state 2 or 4 is set.
                tipsView.setVisibility(View.GONE);
                imageView.setBackgroundResource(com.galmeto.base.R.drawable.pic_empty_network);
                imageView.setVisibility(View.VISIBLE);
                clickEnabled = false;
                //网络异常
                break;
            case 2:
                errorType = 2;
                //无数据
                imageView.setBackgroundResource(R.drawable.ic_no_photo_inner);
                imageView.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.VISIBLE);
                resetState();
                clickEnabled = true;
                break;
            case 3:
                //隐藏
                setVisibility(View.GONE);
                break;
            // Same display as state 2, but recorded as 4 so callers can tell the two apart through
            // getErrorType.
            case 4:
                errorType = 4;
                imageView.setBackgroundResource(R.drawable.ic_no_photo_inner );
                imageView.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.VISIBLE);
                resetState();
                clickEnabled = true;
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.GONE) {
            // Any hide, whether from setErrorType(3) or a direct setVisibility(GONE), records
            // state 3; INVISIBLE and VISIBLE leave errorType alone.
            errorType = 3;
        }
        super.setVisibility(visibility);
    }

    public int getErrorType() {
        return errorType;
    }
}
