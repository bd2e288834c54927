package supe.com.socket_comp.security;

/**
 * MD5 of a string's UTF-8 bytes, as lower-case hex.
 */
public class Md5 {
    public static String encode(String text) {
        return Sha1.hex("MD5", text);
    }
}
