/*
 * Shows a centred dialog with a title, message, cancel button and sure button. It cannot be
 * dismissed by back or outside touch. The dialog is built and configured only on the first show()
 * call of an instance; showAgain() redisplays it and dismiss() hides it. Either button calls the
 * matching Callback method and then dismisses.
 */
package com.galmeto.live.room.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galmeto.live.R;

public class CommDialog {
    public interface Callback {
        void onOK();

        void onCancel();
    }

    private AlertDialog dialog = null;
    private Callback callback;


    /**
     * Once a dialog exists, a later call changes nothing; its title, texts, colour and callback
     * are all ignored.
     */
    public void show(Activity activity, String title, String msg, boolean hideCancel, int sureColor, String sureText, String cancelText, Callback callback) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity).create();
            this.callback = callback;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // When the activity is finishing, the dialog is not shown, but its window is still
            // configured so that showAgain can display it.
            if (!activity.isFinishing()) {
                dialog.show();
            }
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setContentView(R.layout.dialog_common);

            TextView tvMsg = (TextView) window.findViewById(R.id.tvMsg);
            TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
            TextView tvCancel = (TextView) window.findViewById(R.id.tvCancel);
            TextView tvSure = (TextView) window.findViewById(R.id.tvSure);

            if (sureText != null)
                tvSure.setText(sureText);
            // sureColor is a colour resource id, not a colour value; 0 selects the default red
            // resource.
            if (sureColor == 0) {
                sureColor = R.color.color_ff4444;
            }
            // getColor here resolves the resource id into a colour value.
            tvSure.setTextColor(activity.getResources().getColor(sureColor));
            if (title != null)
                tvTitle.setText(title);
            if (msg != null)
                tvMsg.setText(msg);
            // Null text arguments keep the layout's own defaults; hideCancel removes the cancel
            // button from the layout.
            if (hideCancel)
                tvCancel.setVisibility(View.GONE);
            if (cancelText != null)
                tvCancel.setText(cancelText);

            // The callback runs before the dialog closes.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommDialog.this.callback != null)
                        CommDialog.this.callback.onCancel();
                    dialog.dismiss();
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommDialog.this.callback != null)
                        CommDialog.this.callback.onOK();
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * Does nothing if show() never built a dialog or it is already showing.
     */
    public void showAgain() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Any exception raised during dismissal is caught and its stack trace printed.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
