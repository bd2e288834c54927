/*
 * Placeholder layout for lists that shows an image and a message for a network error or an empty
 * result, and stays hidden until setErrorType picks a state. The state code in mErrorState drives
 * click handling: clicks on the layout or its image go to the listener from
 * setOnLayoutClickListener, except in the network-error state. Each of init, setErrorType and
 * setSupportDark picks a dark or white background from DarkModeManager and isSupportDark.
 */
package com.galmeto.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.quararen.ut.NetUtil;
import com.galmeto.base.R;
import com.galmeto.base.utils.DarkModeManager;

/**
 * 列表页面要显示的空白布局
 *
 */
public class CommonEmptyView extends FrameLayout implements View.OnClickListener ,IEmptyView {


  TextView emptyText;
  ImageView img;
  /**
   * State codes are 1 for a network error, 2 and 4 for empty content, and 3 for hidden; the code
   * is already 3 after construction, because init hides the view through the overridden
   * setVisibility.
   */
  private int mErrorState;
  private View.OnClickListener listener;
  private boolean clickEnable = true;
  // 无数据显示文本
  private String strNoDataContent = "";
  // 无数据显示图片
  private int emptyImgResource = R.drawable.homepage_img_no;

  LinearLayout empty_view;
  boolean isSupportDark = true;

  public CommonEmptyView(Context context) {
    super(context);
    init(context);
  }

  public CommonEmptyView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CommonEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_custom_empty, this);
    setVisibility(GONE);
    setOnClickListener(this);
    img = (ImageView) findViewById(R.id.img);
    emptyText = (TextView) findViewById(R.id.empty_text);
    empty_view = (LinearLayout) findViewById(R.id.empty_view);
    img.setOnClickListener(this);
    // isSupportDark is still true at this point, so turning dark support off must go through
    // setSupportDark afterwards to reapply the white background.
    if (DarkModeManager.isDarkMode() && isSupportDark){
      setBackgroundColor(getResources().getColor(R.color.color_dark));
      empty_view.setBackgroundColor(getResources().getColor(R.color.color_dark));
    }else {
      setBackgroundColor(getResources().getColor(R.color.white));
      empty_view.setBackgroundColor(getResources().getColor(R.color.white));
    }
  }

  /**
   * 刷新Empty（空）列表视图数据
   */
  private void refreshEmptyView() {
    // An empty or null tip falls back to the default text.
    emptyText.setText(TextUtils.isEmpty(strNoDataContent) ? "暂无内容" : strNoDataContent);
  }

  public int getErrorState() {
    return mErrorState;
  }

  @Override public void onClick(View v) {
    if (clickEnable) {
      // 网络异常状态下不响应点击
      if (mErrorState == 1) {
        return;
      }
      if(listener!=null) {
        listener.onClick(v);
      }
    }
  }

  /**
   * 设置显示空布局的图片
   *
   * 无数据 @drawable/homepage_img_no
   */
  public void setEmptyIcon(int emptyResId) {
    // Only stored here; the image changes on the next setErrorType call with 2 or 4.
    emptyImgResource = emptyResId;
  }

  /**
   * 设置显示空布局的文本
   *
   * 无数据 "暂无内容"
   *
   * @param txt 无数据显示文本
   */
  public void setEmptyTips(String txt) {
    strNoDataContent = txt;
    // Shows the text at once, whatever the current state; it is also kept for later
    // refreshEmptyView calls.
    if(emptyText!=null)
      emptyText.setText(strNoDataContent);
  }

  @Override public void setErrorType(int type) {
    setVisibility(VISIBLE);
    NetUtil.e(getContext());
    if (DarkModeManager.isDarkMode() && isSupportDark){
      setBackgroundColor(getResources().getColor(R.color.color_dark));
      empty_view.setBackgroundColor(getResources().getColor(R.color.color_dark));
    }else {
      setBackgroundColor(getResources().getColor(R.color.white));
      empty_view.setBackgroundColor(getResources().getColor(R.color.white));
    }
    // Any other type makes the view visible and refreshes only its background, leaving the text,
    // image and state as they were.
    switch (type) {
      case 1:
        mErrorState = 1;
        // This message ignores strNoDataContent, and because mErrorState is 1, onClick drops every
        // click until another state is set.
        emptyText.setText("网络异常");
        img.setBackgroundResource(R.drawable.pic_empty_network);
        img.setVisibility(VISIBLE);
        clickEnable = true;
        break;
      case 2:
        mErrorState = 2;
        img.setBackgroundResource(emptyImgResource);
        img.setVisibility(VISIBLE);
        refreshEmptyView();
        clickEnable = true;
        break;
      case 3:
        // Hiding goes through the overridden setVisibility, which records state 3.
        setVisibility(GONE);
        break;
      case 4:
        mErrorState = 4;
        img.setBackgroundResource(emptyImgResource);
        img.setVisibility(VISIBLE);
        refreshEmptyView();
        clickEnable = true;
        break;
    }
  }

  public void setOnLayoutClickListener(View.OnClickListener l) {
    listener = l;
  }

  public void setSupportDark(boolean supportDark) {
    isSupportDark = supportDark;
    if (empty_view != null && DarkModeManager.isDarkMode() && isSupportDark){
      setBackgroundColor(getResources().getColor(R.color.color_dark));
      empty_view.setBackgroundColor(getResources().getColor(R.color.color_dark));
    }else {
      setBackgroundColor(getResources().getColor(R.color.white));
      empty_view.setBackgroundColor(getResources().getColor(R.color.white));
    }
  }

  @Override public void setVisibility(int visibility) {
    // Any outside call that hides the view also marks state 3, so getErrorState matches the view's
    // visibility.
    if (visibility == View.GONE) {
      mErrorState = 3;
    }
    super.setVisibility(visibility);
  }

  // 无数据显示文本
  public void setEmptyTips(@StringRes int strId) {
    setEmptyTips(getContext().getString(strId));
  }
}
