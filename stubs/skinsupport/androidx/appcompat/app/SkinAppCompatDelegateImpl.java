/*
 * Stand-in for skin-support 4.0.x (skin.support's androidx.appcompat.app.SkinAppCompatDelegateImpl),
 * which is not served. Gives each activity one AppCompat delegate, the platform's, for as long
 * as the activity lives.
 */
package androidx.appcompat.app;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public final class SkinAppCompatDelegateImpl {

    private static final Map<Activity, AppCompatDelegate> DELEGATES = new WeakHashMap<>();

    private SkinAppCompatDelegateImpl() {
    }

    /** The activity's delegate, made on the first call and the same one after. */
    public static synchronized AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        AppCompatDelegate delegate = DELEGATES.get(activity);
        if (delegate == null) {
            delegate = AppCompatDelegate.create(activity, callback);
            DELEGATES.put(activity, delegate);
        }
        return delegate;
    }
}
