package com.galmeto.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quararen.ut.AppCache;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers shared by the pages: device text, number and time formats, click throttles,
 * keyboard control and the small level badge.
 */
public class Utility {

    private static final long DOUBLE_CLICK_GAP = 500;
    private static final long CLICK_30_GAP = 30_000;

    private static long lastClickTime;
    private static long last30ClickTime;

    /** Level ranges of the small badge, lowest first, with their colours. */
    private static final int[] LEVEL_FROM = {0, 30, 60, 90, 101};
    private static final int[] LEVEL_COLOR = {0xFF5BC2FF, 0xFF54D18E, 0xFFFFA53D, 0xFFFF6A5B, 0xFFB065FF};

    private Utility() {
    }

    public static String getPhoneBrand() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getBuildVersion() {
        return " Android " + Build.VERSION.RELEASE;
    }

    /**
     * Shows the level on a small badge: the number, on a rounded background whose colour goes up
     * with the level range.
     */
    public static void getSmallLevelBg(int level, TextView view) {
        if (view == null) {
            return;
        }
        int index = 0;
        for (int i = 0; i < LEVEL_FROM.length; i++) {
            if (level >= LEVEL_FROM[i]) {
                index = i;
            }
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(LEVEL_COLOR[index]);
        background.setCornerRadius(view.getResources().getDisplayMetrics().density * 8);
        view.setBackground(background);
        view.setTextColor(0xFFFFFFFF);
        view.setText(String.valueOf(level));
    }

    /** The text to show for a failed request: network failures get a plain message. */
    public static String getErrMsg(String message) {
        if (TextUtils.isEmpty(message)) {
            return "请求失败，请稍后重试";
        }
        if (message.contains("failed to connect") || message.contains("Unable to resolve host")
                || message.contains("Failed to connect")) {
            return "网络不可用，请检查你的网络设置";
        }
        if (message.contains("time out") || message.contains("timeout") || message.contains("timed out")) {
            return "网络超时";
        }
        return message;
    }

    /** True when the previous allowed click was at least half a second ago. */
    public static synchronized boolean checkFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < DOUBLE_CLICK_GAP) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** True when the previous allowed click was at least 30 seconds ago. */
    public static synchronized boolean checkFast30Click() {
        long now = SystemClock.elapsedRealtime();
        if (last30ClickTime != 0 && now - last30ClickTime < CLICK_30_GAP) {
            return false;
        }
        last30ClickTime = now;
        return true;
    }

    /** Lets the next checkFast30Click pass at once. */
    public static synchronized void resetCheckFast30Click() {
        last30ClickTime = 0;
    }

    /** 12345 gives "1.23万", 123456789 gives "1.23亿", smaller numbers keep up to two decimals. */
    public static String numformat(double value) {
        if (Math.abs(value) >= 100000000) {
            return plain(value / 100000000, 2) + "亿";
        }
        if (Math.abs(value) >= 10000) {
            return plain(value / 10000, 2) + "万";
        }
        return plain(value, 2);
    }

    /** numformat for a number given as text; text that is not a number is returned as it is. */
    public static String numformat2(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        try {
            return numformat(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** Like numformat with one decimal: 15300 gives "1.5万". */
    public static String numformat3(float value) {
        double shown = Double.parseDouble(Float.toString(value));
        if (Math.abs(shown) >= 10000) {
            return plain(shown / 10000, 1) + "万";
        }
        return plain(shown, 1);
    }

    private static String plain(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }

    /** Seconds as "HH:mm:ss"; negative counts as 0. */
    public static String secToTime(int seconds) {
        int s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    /** Seconds as "mm:ss", minutes going past 59 when needed; negative counts as 0. */
    public static String secToTime2(long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** Milliseconds left as "mm:ss". */
    public static String format(long millis) {
        return secToTime2(millis / 1000);
    }

    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /** The whole part of a number given as text, or 0 when it is not a number. */
    public static int getInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int dp2px(float dp, View view) {
        return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void openKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideInputMethod(Context context, EditText editText) {
        closeKeybord(editText, context);
    }

    /**
     * 1 when a process of the package runs in the foreground, 2 when it runs in the background,
     * 3 when none runs.
     */
    public static int getAppSatus(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return 3;
        }
        int status = 3;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName != null && info.processName.startsWith(packageName)) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return 1;
                }
                status = 2;
            }
        }
        return status;
    }

    /** The key the start-up spider looks up this app's host config under: the package name. */
    public static String getSpiderKey() {
        return AppCache.getContext().getPackageName();
    }
}
