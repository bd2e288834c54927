package com.quararen.logger;

import android.util.Log;

import com.galmeto.base.config.SavaLogConfig;

/**
 * The app's log, written through android.util.Log.
 */
public final class LogUtil {

    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    /** Start-up call of the application; the log writes to android.util.Log and needs no set-up. */
    public static void init(SavaLogConfig config) {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** Debug log of String.format(format, args); with no args the text is logged as it is. */
    public static void d(String format, Object... args) {
        Log.d(TAG, args.length == 0 ? String.valueOf(format) : String.format(format, args));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    /** A log writing under the given tag. */
    public static Logger withTag(String tag) {
        return new Logger(tag);
    }

    public static final class Logger {

        private final String tag;

        private Logger(String tag) {
            this.tag = tag;
        }

        public void d(String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void e(String msg) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
