/*
 * Stand-in for the missing parts of the SenseAR material manager
 * (com.sensetime.sensearsourcemanager), the client of SenseTime's material service, which cannot
 * be had here.
 */
package com.sensetime.sensearsourcemanager.network;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/** Checks the service's signatures; its keys are not here, so nothing verifies. */
public class SignVerifier {
    public static boolean verifyParams(Map<String, Object> params, String secretKey)
            throws UnsupportedEncodingException {
        return false;
    }

    public static boolean verifySign(String sign, String data, String secretKey)
            throws UnsupportedEncodingException {
        return false;
    }
}
