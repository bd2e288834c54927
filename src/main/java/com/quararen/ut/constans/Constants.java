package com.quararen.ut.constans;

/**
 * App-wide switches.
 */
public final class Constants {

    /** Set by the Application at start. */
    public static boolean IS_DEBUG_MODE;

    private Constants() {
    }
}
