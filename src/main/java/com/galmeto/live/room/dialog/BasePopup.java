/*
 * Base class for full-screen popups whose content view a subclass supplies, shown above a dimming
 * mask window. show() first adds the mask as a separate panel window tied to the activity's
 * content view, then shows the popup centred and fades the mask in. dismiss() closes the popup at
 * once while the mask fades out and is removed when that animation ends. The mask is kept in the
 * public maskView field between these calls.
 */
package com.galmeto.live.room.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.galmeto.live.R;

public abstract class BasePopup extends PopupWindow {

    public Context context;
    private WindowManager windowManager;


    public View contentView;

    public BasePopup(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // This runs inside the superclass constructor chain, so field initialisers of the subclass
        // have not run yet when createContentView is called.
        contentView = createContentView();
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.anim_chat_link_pup);
        // A fully transparent background, so only the content view and the mask are visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
    }

    public View maskView;


    /**
     * The mask is added before the popup is shown; both use the activity's content view, the mask
     * through its window token.
     */
    public void show(Activity activity) {
        addMaskView(((View) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getWindowToken());
        showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(maskView, "Alpha", 0f, 1f);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    public abstract View createContentView();


    // 添加黑色半透明背景
    private void addMaskView(IBinder windowToken) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        //注意这里，遮罩应该放在弹窗视图之下
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // The window token ties the mask window to the activity's window.
        layoutParams.token = windowToken;

        maskView = new View(context);
        // Black at roughly half alpha, the semi-transparent backdrop.
        maskView.setBackgroundColor(0x7F000000);
        maskView.setFitsSystemWindows(false);
        windowManager.addView(maskView, layoutParams);
    }

    public void removeMaskView() {
        // isAttachedToWindow exists from API 19, so on older versions this method leaves the mask
        // in place.
        if (Build.VERSION.SDK_INT >= 19) {
            if (maskView != null && maskView.isAttachedToWindow()) {
                windowManager.removeViewImmediate(maskView);
                maskView = null;
            }
        }
    }

    @Override
    public void dismiss() {
        // The mask fades out over 200 ms and is removed from the window manager only after the
        // fade ends.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(maskView, "Alpha", 1f, 0f);
        objectAnimator.setDuration(200);
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeMaskView();
            }
        });
        super.dismiss();
    }
}
