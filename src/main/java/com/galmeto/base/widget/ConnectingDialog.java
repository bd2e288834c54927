/*
 * Process-wide singleton that shows a borderless, undimmed loading dialog with an animated webp
 * image and dismisses it on request. showLoadingDialog builds a dialog only when none is held, so
 * the first caller's context is kept until cancelLoadingDialog dismisses the dialog and clears the
 * reference. Exceptions in either method are printed and swallowed.
 */
package com.galmeto.base.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;

import com.galmeto.base.R;

public class ConnectingDialog {

  private AlertDialog loadingDialog = null;


  private SimpleWebpView webpView;

  /**
   * The holder class is initialized on the first getInstance call, which creates the single
   * instance lazily under the JVM's class-initialization lock.
   */
  private static class LoadingDialogHolder {

    private static ConnectingDialog instance = new ConnectingDialog();
  }

  /**
   * 获取实例
   */
  public static ConnectingDialog getInstance() {
    return LoadingDialogHolder.instance;
  }

  /**
   * 取消加载Loading
   */
  public void cancelLoadingDialog() {
    try {
      if (webpView !=null){
        webpView.stop();
      }
      if (loadingDialog != null) {
        loadingDialog.dismiss();
        loadingDialog = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 显示加载Loading
   */
  public void showLoadingDialog(Context context) {
    try {
      if (loadingDialog == null) {
        loadingDialog = new AlertDialog.Builder(context).create();
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.getWindow().setDimAmount(0.0f);
        loadingDialog.setCanceledOnTouchOutside(false);
      }

      if (!loadingDialog.isShowing()) {
        loadingDialog.show();
      }
      Window window = loadingDialog.getWindow();
      if (window != null) {
        window.setGravity(Gravity.CENTER);
        // The layout is set after show(), once the dialog has built its own content; each call
        // resets it and reloads the animation, even when the dialog is already showing.
        window.setContentView(R.layout.dialog_connecting);
        webpView = (SimpleWebpView) window.findViewById(R.id.webpView);
        webpView.loadRes(R.drawable.live_icon_loding);
        webpView.setAutoPlay(true);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
