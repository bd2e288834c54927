/*
 * Stand-in for skin-support 4.0.x (skin.support), which is not served.
 * Holds the app's skin set-up: the skinnable widget sets, whether the status bar colour and the
 * window background follow the skin, and the skin in use. No skin packages exist here, so the
 * skin loaded is always the app's own resources (the default skin).
 */
package skin.support;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinLayoutInflater;

public class SkinCompatManager {

    private static SkinCompatManager instance;

    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private boolean skinStatusBarColor;
    private boolean skinWindowBackground = true;
    private String skinName;

    private SkinCompatManager() {
    }

    /** Sets up the manager for the app (once) and returns it. */
    public static synchronized SkinCompatManager a(Context context) {
        if (instance == null) {
            instance = new SkinCompatManager();
        }
        return instance;
    }

    /** Adds a set of skinnable widgets. */
    public SkinCompatManager b(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    /** Whether the status bar colour follows the skin. */
    public SkinCompatManager b(boolean enable) {
        skinStatusBarColor = enable;
        return this;
    }

    /** Whether the window background follows the skin. */
    public SkinCompatManager c(boolean enable) {
        skinWindowBackground = enable;
        return this;
    }

    /** Loads the skin: the default one, the app's own resources. */
    public void n() {
        skinName = "";
    }
}
