/*
 * Shows a centred title-and-message dialog with cancel and sure buttons, which cannot be dismissed
 * by back or outside touch. The dialog is built once in createDialog and reused afterwards. Title,
 * message and cancel text live in fields with defaults: setters update the fields and, once views
 * exist, the views too, and createDialog applies the fields when it builds. Either button calls
 * the matching OnClickListener method and then dismisses.
 */
package com.galmeto.live.room.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galmeto.live.R;

public class CustomDialog {
    public interface OnClickListener {
        void onCancel();

        void onSure();
    }

    Context context;
    /**
     * Default title, message and cancel texts, used until a setter replaces them.
     */
    String title = "提示";
    String message = "提示";
    String cancelText = "取消";
    boolean cancelVisible = true;
    private AlertDialog dialog = null;
    private OnClickListener clickListener;
    TextView messageView;
    TextView titleView;
    TextView cancelView;
    TextView sureView;

    public CustomDialog(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * An open dialog is dismissed and then shown again; after the first call, createDialog returns
     * at once and the same dialog is reused.
     */
    public void show() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        createDialog(context);
        dialog.show();
    }

    /**
     * Unlike show(), this leaves an already visible dialog untouched instead of dismissing and
     * reshowing it.
     */
    public void showIfHidden() {
        if (dialog == null) {
            createDialog(context);
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showCancelButton() {
        cancelVisible = true;
        if (cancelView != null) {
            cancelView.setVisibility(View.VISIBLE);
        }
    }

    private void createDialog(Context context) {
        // Only the first call builds the dialog.
        if (dialog != null) return;
        dialog = new AlertDialog.Builder(context).create();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Shown before the window content is set, so the layout set below replaces the one
        // AlertDialog installs when it is created.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setContentView(R.layout.dialog_common);

        messageView = (TextView) window.findViewById(R.id.tvMsg);
        titleView = (TextView) window.findViewById(R.id.tvTitle);
        cancelView = (TextView) window.findViewById(R.id.tvCancel);
        sureView = (TextView) window.findViewById(R.id.tvSure);

        // These fields are applied as they are, unlike BixinTipDialog, which skips empty texts.
        titleView.setText(title);
        messageView.setText(message);
        cancelView.setText(cancelText);

        if (cancelVisible)
            cancelView.setVisibility(View.VISIBLE);
        else
            cancelView.setVisibility(View.GONE);
        // The listener runs before the dialog closes.
        cancelView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onCancel();

                dialog.dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onSure();
                dialog.dismiss();
            }
        });
    }

    public void setMessage(String msg) {
        this.message = msg;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public boolean isShowing() {
        if (dialog != null)
            return dialog.isShowing();
        return false;
    }

    public void hideCancelButton() {
        cancelVisible = false;
        if (cancelView != null) {
            cancelView.setVisibility(View.GONE);
        }
    }

    public void setCancelText(String text) {
        this.cancelText = text;
        if (cancelView != null) {
            cancelView.setText(text);
        }
    }

    /**
     * The colour is not stored: before the dialog has been built, sureView is null and the call
     * has no effect. colorId is a colour resource id.
     */
    public void setSureColor(int colorId) {
        if (sureView != null) {
            int color = context.getResources().getColor(colorId);
            sureView.setTextColor(color);
        }
    }

    /**
     * Can be set or replaced at any time, because the button handlers read the field when clicked.
     */
    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 手动释放
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
