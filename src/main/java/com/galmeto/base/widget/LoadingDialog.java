/*
 * Holds at most one loading AlertDialog for the whole process through a lazily created singleton.
 * showLoadingDialog shows an animated spinner with no dimming, and showSysLoadingDialog shows a
 * progress layout dimmed to 0.5. Both share one dialog field. If a dialog already exists, it is
 * reused and its content view is replaced. Dismiss listeners and cancelLoadingDialog reset the
 * field to null, so the next show builds a new dialog.
 */
package com.galmeto.base.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.base.R;

/**
 * 进度框，使用懒汉式单例
 */
public class LoadingDialog {

    /**
     * The holder class is initialized on the first getInstance call, and the JVM runs that
     * initialization once.
     */
    private static class LoadingDialogHolder {
        private static LoadingDialog instance = new LoadingDialog();
    }

    public static LoadingDialog getInstance() {
        return LoadingDialogHolder.instance;
    }

    private AnimationDrawable animationDrawable = null;
    /**
     * null whenever no dialog exists. It is cleared by cancelLoadingDialog or by a dismiss
     * listener.
     */
    private AlertDialog loadingDialog = null;

    /**
     * 取消对话框
     */
    public void cancelLoadingDialog() {
        // Any exception from dismiss, such as one for a window that is already gone, is only
        // printed.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
                animationDrawable = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param activity
     * @param title    设定加载状态文字
     */
    public void showLoadingDialog(Activity activity, String title) {
        try {
            // The new dialog is shown before its content is set, because AlertDialog installs its
            // own layout when first shown and would otherwise replace the one set below.
            if (loadingDialog == null) {
                loadingDialog = new AlertDialog.Builder(activity).create();
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                loadingDialog.getWindow().setDimAmount(0.0f);
                loadingDialog.setCanceledOnTouchOutside(false);
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
            // An existing dialog takes this path directly: its content is reset, the title updated
            // and the animation restarted.
            if (loadingDialog != null) {
                Window window = loadingDialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.CENTER);
                    window.setContentView(R.layout.dialog_loading);
                    ImageView imageView = (ImageView) window.findViewById(R.id.dialog_loading_iamge);
                    TextView dialog_loading_title = (TextView) window.findViewById(R.id.dialog_loading_title);
                    if (title != null) {
                        //显示加载状态文字
                        dialog_loading_title.setText(title);
                    }
                    // The image's drawable must be an AnimationDrawable. Otherwise the cast throws
                    // and the catch below only prints it.
                    animationDrawable = (AnimationDrawable) imageView.getDrawable();
                    animationDrawable.start();

                    //点击返回对话框消失，动画停止
                    loadingDialog.setOnCancelListener(dialog -> {
                        if (animationDrawable != null && animationDrawable.isRunning()) {
                            animationDrawable.stop();
                        }
                    });

                    loadingDialog.setOnDismissListener(dialog -> {
                        if (animationDrawable != null && animationDrawable.isRunning()) {
                            animationDrawable.stop();
                        }
                        // Comparing against the dismissed dialog keeps an older dialog's dismissal
                        // from clearing a newer one.
                        if (loadingDialog == dialog) {
                            loadingDialog = null;
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示系统默认进度条
     *
     * @param activity
     */
    public void showSysLoadingDialog(Activity activity, String title) {
        // Unlike the other overload, there is no try/catch here, and a finishing activity gets no
        // dialog.
        if (activity == null) {
            return;
        }
        // An existing dialog is reused whatever activity made it. Only a newly built one is
        // checked against isFinishing.
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(activity).create();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            loadingDialog.getWindow().setDimAmount(0.5f);
            loadingDialog.setOnDismissListener(dialog -> {
                if (loadingDialog == dialog) {
                    loadingDialog = null;
                }
            });
            if (!activity.isFinishing()) {
                loadingDialog.show();
            } else {
                // Reset so that a later call tries to build the dialog again.
                loadingDialog = null;
                return;
            }
        }
        Window window = loadingDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.dialog_progress);
            TextView dialog_loading_title = (TextView) window.findViewById(R.id.dialog_loading_title);
            if (title != null) {
                //显示加载状态文字
                dialog_loading_title.setText(title);
            }
        }
    }

    /**
     * 使用已定好的文字
     * @param activity
     */
    public void showLoadingDialog(Activity activity) {
        // Cancelling first forces a fresh dialog for this activity, and the null title keeps the
        // layout's default text.
        cancelLoadingDialog();
        showLoadingDialog(activity, null);
    }
}
