/*
 * Stand-in for the missing parts of the SenseAR material manager
 * (com.sensetime.sensearsourcemanager), the client of SenseTime's material service, which cannot
 * be had here.
 */
package com.sensetime.sensearsourcemanager.util;

import java.security.GeneralSecurityException;

/** Decrypts the service's data; its keys are not here, so nothing can be decrypted. */
public class Crypto {
    public static String decrypt(String data, String secretKey) throws GeneralSecurityException {
        throw new GeneralSecurityException("material service keys not available");
    }
}
