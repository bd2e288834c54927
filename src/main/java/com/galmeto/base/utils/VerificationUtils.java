package com.galmeto.base.utils;

import java.util.regex.Pattern;

public class VerificationUtils {

    /** An 11-digit mainland mobile number starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private VerificationUtils() {
    }

    /** Whether the text is a phone number; null is not. */
    public static boolean machPhoneNum(CharSequence phone) {
        return phone != null && PHONE.matcher(phone.toString().trim()).matches();
    }
}
