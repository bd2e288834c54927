package com.quararen.ut;

/**
 * String helpers.
 */
public final class StrUtil {

    private StrUtil() {
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** Length where an ASCII character counts 1 and any other character (e.g. a Chinese one) counts 2. */
    public static int getLength(String s) {
        if (s == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            length += s.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }
}
