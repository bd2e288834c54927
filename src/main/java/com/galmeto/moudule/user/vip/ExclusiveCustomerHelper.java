/*
 * Offers a customer-service WeChat account to users above a level and keeps that account's id in a
 * preferences store. showExclusiveCustomer branches on the level: qualifying users get the stored
 * id copied to the clipboard and a confirm dialog whose confirm button launches WeChat, while
 * others get a centered toast naming the level they would need. The id is read and written through
 * SpUtil under one store name and key, so getWechatId and saveWechatId must keep using the same
 * pair.
 */
package com.galmeto.moudule.user.vip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quararen.share.Platform;
import com.quararen.share.UShare;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.SpUtil;
import com.galmeto.moudule.user.R;

public class ExclusiveCustomerHelper {
    public static final int MIN_LEVEL = 3;
    // 默认微信公众号ID
    public static final String DEFAULT_WECHAT_ID = "ExampleOfficialAccount";
    // 微信公众号ID的存储键
    public static final String WECHAT_OFFICIAL_KEY = "weixin_Official";
    // SP 存储对象
    public static final String PREFS_NAME = "sp_weixin_Official";

    /**
     * 打开微信客户端
     * @param context 上下文
     */
    private void openWechat(Context context) {
        // When UShare.a returns false, only the toast is shown; otherwise WeChat's launcher
        // activity is started through an explicit component.
        if (!UShare.a((Activity) context, Platform.Wechat)) {
            ToastUtil.show(context, "您还未安装微信客户端");
        } else {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context passed in is
            // not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            context.startActivity(intent);
        }
    }

    /**
     * 显示专属客服
     * @param curLevel 当前用户等级
     */
    public void showExclusiveCustomer(int confUserLevel, int curLevel, Context context) {
        // The gate uses curLevel alone; confUserLevel only picks the toast text, so any curLevel
        // of 2 or more reaches the dialog.
        if (curLevel > 1) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("copy", this.getWechatId(context));
            clipboardManager.setPrimaryClip(clipData);
            // The context must be an Activity here because it is cast; another Context type throws
            // ClassCastException.
            this.showAddCustomerDialog((Activity)context);
        } else {
            this.showTipToast(context, confUserLevel);
        }
    }

    /**
     * 显示“成为xx可获得专属客服”的Toast
     * @param userLevel 配置的用户等级
     */
    private void showTipToast(Context context, int userLevel) {
        // 根据USER LEVEL 分别显示成为对应级别的用户才可获得专属客服
        View view = LayoutInflater.from(context).inflate(R.layout.toast_exclusive_customer, null);
        TextView tvCustomerTip = (TextView) view.findViewById(R.id.tvCustomerTip);
        String tip = "";
        // Levels 1 and 3 through 8 each have a text; any other value, such as 2, leaves tip empty.
        switch (userLevel) {
            case 1:
                tip = "成为骑士可获得专属客服";
                break;
            case 3:
                tip = "成为男爵可获得专属客服";
                break;
            case 4:
                tip = "成为子爵可获得专属客服";
                break;
            case 5:
                tip = "成为伯爵可获得专属客服";
                break;
            case 6:
                tip = "成为侯爵可获得专属客服";
                break;
            case 7:
                tip = "成为公爵可获得专属客服";
                break;
            case 8:
                tip = "成为君王可获得专属客服";
                break;
        }
        tvCustomerTip.setText(tip);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示添加专属客服弹窗
     */
    private void showAddCustomerDialog(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // Together these flags stop back presses and outside touches from closing the dialog, so
        // only the two buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_add_customer, null);
        dialog.setView(view);
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        TextView btnConfirm = (TextView) view.findViewById(R.id.btnConfirm);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click body for the instrumentation library
                // and stay paired.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Dismissing first closes the dialog whichever branch openWechat takes, including
                // the toast-only one.
                dialog.dismiss();
                openWechat(activity);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        dialog.show();
    }

    /**
     * 获得微信Id
     */
    private String getWechatId(Context context) {
        // These literals equal PREFS_NAME and WECHAT_OFFICIAL_KEY; changing either constant alone
        // would make this read miss values stored by saveWechatId.
        SpUtil spUtils = SpUtil.getInstance("sp_weixin_Official");
        String wechatID = spUtils.getString("weixin_Official");

        // 无对应sp存储值
        if (wechatID.isEmpty()) {
            // An empty stored value falls back to DEFAULT_WECHAT_ID rather than copying an empty
            // string.
            wechatID = DEFAULT_WECHAT_ID;
        }
        return wechatID;
    }

    /**
     * 更新微信Id
     */
    public void saveWechatId(String wechatId) {
        // Overwrites the id read by getWechatId, so the next showExclusiveCustomer call copies the
        // new value.
        SpUtil spUtil = SpUtil.getInstance("sp_weixin_Official");
        spUtil.putString(WECHAT_OFFICIAL_KEY, wechatId);
    }
}
