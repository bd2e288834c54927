/*
 * Reports whether text holds any code point from a fixed set of emoji-related Unicode ranges and
 * single characters; null text gives false.
 */
package com.quararen.ut;

/**
 * Detects emoji in text.
 */
public final class EmojiUtil {

    private EmojiUtil() {
    }

    public static boolean containsEmoji(CharSequence text) {
        if (text == null) {
            return false;
        }
        String s = text.toString();
        // Steps by code point, not by char, so a surrogate pair such as U+1F600 is read whole and
        // matched against the 0x1F000 range. i then advances by 2 for it, and by 1 for a character
        // in the basic plane.
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)      // pictographs, emoticons, transport, flags
                || (cp >= 0x2600 && cp <= 0x27BF)    // misc symbols, dingbats
                || (cp >= 0x2300 && cp <= 0x23FF)    // misc technical (watch, hourglass ...)
                || (cp >= 0x2B00 && cp <= 0x2BFF)    // arrows, stars
                || (cp >= 0x2190 && cp <= 0x21FF)    // arrows
                || (cp >= 0xFE00 && cp <= 0xFE0F)    // variation selectors
                || cp == 0x200D                       // zero-width joiner
                || cp == 0x20E3                       // keycap
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x2122
                || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299;
    }
}
