package com.galmeto.base.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import java.util.regex.Pattern;

/**
 * Base64 for message payloads that come either as plain text or Base64-encoded.
 */
public class Base64Utils {

    private static final Pattern BASE64 = Pattern.compile("^[A-Za-z0-9+/]+={0,2}$");

    private Base64Utils() {
    }

    /** Whether the text is well-formed Base64 (whole 4-character groups, padding only at the end). */
    public static boolean isCheck(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String trimmed = text.trim();
        return trimmed.length() % 4 == 0 && BASE64.matcher(trimmed).matches();
    }

    public static byte[] decode(String text) {
        return Base64.decode(text.trim(), Base64.DEFAULT);
    }
}
