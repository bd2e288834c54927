/*
 * Formats epoch milliseconds with a pattern in the default locale and time zone. Format holds two
 * ready patterns, which callers pass in through getFormat.
 */
package com.quararen.ut;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times given in milliseconds.
 */
public final class TimeUtil {

    public enum Format {
        Y_M_D_CN("yyyy年MM月dd日"),
        Y_M_D_H_M("yyyy-MM-dd HH:mm");

        private final String format;

        Format(String format) {
            this.format = format;
        }

        public String getFormat() {
            return format;
        }
    }

    private TimeUtil() {
    }

    public static String getDateString(long millis, String pattern) {
        // A new SimpleDateFormat on each call means no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
