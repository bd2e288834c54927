/*
 * Computes an HMAC-SHA256 of a text with both the text and the key read as UTF-8. The 32-byte
 * result goes through Hex, which gives 64 lower-case digits.
 */
package com.galmeto.base.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

    private Encryption() {
    }

    /** HMAC-SHA256 of the text under the key, as lower-case hex. */
    public static String encrytSHA256(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Hex.of(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a rejected key becomes an unchecked exception, so callers
            // need no try block.
            throw new IllegalStateException(e);
        }
    }
}
