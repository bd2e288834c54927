/*
 * Wraps Android's Base64 decoder with its DEFAULT flags, so callers get bytes back instead of
 * handling an exception.
 */
package com.galmeto.im;

import android.util.Base64;

/**
 * Base64 解码
 */
public class Base64Utils {

    /**
     * 不是 Base64 的文本解出空数组
     */
    public static byte[] decode(String text) {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
