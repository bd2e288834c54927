/*
 * Sha1.encode and Md5.encode both go through hex, which digests the UTF-8 bytes with the named
 * algorithm and writes each byte as two hex digits.
 */
package supe.com.socket_comp.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 of a string's UTF-8 bytes, as lower-case hex.
 */
public class Sha1 {
    public static String encode(String text) {
        return hex("SHA-1", text);
    }

    static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0..255, e.g. -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is turned into an unchecked error.
            throw new IllegalStateException(e);
        }
    }
}
