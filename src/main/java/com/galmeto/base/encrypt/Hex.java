/*
 * Each byte becomes two lower-case digits, high half first. Masking with 0xf drops the sign bits,
 * so byte -81 (0xAF) gives af.
 */
package com.galmeto.base.encrypt;

/** Lower-case hex text of bytes. */
final class Hex {

    private Hex() {
    }

    static String of(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
