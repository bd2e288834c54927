package com.quararen.switchenv;

import android.content.Context;

import com.quararen.ut.AppCache;

/**
 * The environment the app runs against: the stored choice, or the release environment when none
 * was stored. {@code SwitchEnvHelper.a().b().a()} is its number.
 */
public final class SwitchEnvHelper {

    private static final String PREFS = "switch_env";
    private static final String KEY_ENV = "env";
    private static final SwitchEnvHelper INSTANCE = new SwitchEnvHelper();

    private SwitchEnvHelper() {
    }

    public static SwitchEnvHelper a() {
        return INSTANCE;
    }

    /** The current environment. */
    public EnvType b() {
        int stored = AppCache.getContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getInt(KEY_ENV, EnvType.Release.a());
        for (EnvType type : EnvType.values()) {
            if (type.a() == stored) {
                return type;
            }
        }
        return EnvType.Release;
    }
}
