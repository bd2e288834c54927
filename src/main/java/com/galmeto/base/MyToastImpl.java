/*
 * Implements ToastFactory.ToastCreator. Only show has its own logic: it checks
 * Utility.getAppSatus, rewrites some network error texts, inflates R.layout.toast_layout into a
 * centered custom toast, and passes the show call to MainThreadHelper. On any exception it falls
 * back to a plain short toast. The other three methods hand their arguments to IconToastBuilder or
 * ViewToastBuilder and show the result at once.
 */
package com.galmeto.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quararen.toast.ToastFactory;
import com.quararen.toast.builder.IconToastBuilder;
import com.quararen.toast.builder.ViewToastBuilder;
import com.quararen.ut.AppCache;
import com.quararen.ut.MainThreadHelper;
import com.galmeto.base.utils.Utility;

public class MyToastImpl implements ToastFactory.ToastCreator {

    /**
     * Holds the last toast built by show, so the next call can cancel it and show can return it.
     */
    private Toast toast;
    private TextView tvMsg;

    @Override
    public Toast show(Context context, CharSequence text, int duration, int type, int xOffset, int yOffset) {
        try {
            int status = Utility.getAppSatus(context, context.getPackageName());
            // Any status other than 1 skips the whole block, so nothing is shown and show returns
            // the earlier toast field, which is null on the first call.
            if (status == 1) {
                if (text.toString().contains("failed to connect") || text.toString().contains("Unable to resolve host")) {
                    text = "网络不可用，请检查你的网络设置";
                }
                // This check runs after the connect rewrite. Text containing both "failed to
                // connect" and "timeout" is first replaced by the network-unavailable message,
                // which contains neither timeout word, so that message stays.
                if (text.toString().contains("time out") || text.toString().contains("timeout")) {
                    text = "网络超时";
                }
                View contentView = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
                // 初始化 控件
                tvMsg = (TextView) contentView.findViewById(R.id.tvMsg);
                // The previous custom toast is cancelled before the field is reassigned, so it is
                // dropped rather than left beside its replacement.
                if (toast != null) {
                    toast.cancel();
                }
                tvMsg.setText(text);
                toast = new Toast(context);
                toast.setGravity(Gravity.CENTER, xOffset, yOffset);
                toast.setView(contentView);
                toast.setDuration(duration);
                //在下面做延时加载显示
                MainThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable reads the toast field when it runs, not when it is posted,
                        // so a show call made within the 200 delay changes which toast appears
                        // here.
                        toast.show();
                    }
                }, 200);
            }

        } catch (Exception e) {
            // Toast needs a Looper, so the fallback toast is made and shown on the main thread.
            final CharSequence msg = text;
            MainThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast = Toast.makeText(AppCache.getContext(), msg, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }, 0);
        }
        return toast;

    }

    @Override
    public Toast showIcon(Context context, CharSequence text, Drawable drawable, int duration, int color) {
        // The local toast hides the field, so toasts made here, in showLayout and in showView are
        // never cancelled by show.
        Toast toast = new IconToastBuilder(context).a(text)
                .a(drawable).a(color).b(duration).a();
        toast.show();

        return toast;
    }

    @Override
    public Toast showLayout(Context context, int resId, int type, int gravity, int xOffset, int yOffset) {

        Toast toast = new ViewToastBuilder(context).e(resId).a(type).b(gravity)
                .c(xOffset).d(yOffset).a();
        toast.show();
        return toast;
    }

    @Override
    public Toast showView(Context context, View view, int type, int gravity, int xOffset, int yOffset) {
        Toast toast = new ViewToastBuilder(context).a(view).a(type).b(gravity)
                .c(xOffset).d(yOffset).a();
        toast.show();
        return toast;
    }
}
