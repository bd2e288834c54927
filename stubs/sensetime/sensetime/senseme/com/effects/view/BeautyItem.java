/*
 * Stand-in for the SenseTime effects SDK (sensetime.senseme.com.effects), a camera renderer with
 * native code that is not served. Effects are not applied: frames and textures pass on unchanged.
 * Called under one-letter names, kept as the callers call them.
 */
package sensetime.senseme.com.effects.view;

import android.graphics.Bitmap;

/** One beauty control: its name, its icons, its parameter key (e) and its progress 0..100. */
public class BeautyItem {
    /** Parameter key. */
    public int e;

    private final String name;
    private final Bitmap unselectedIcon;
    private final Bitmap selectedIcon;
    private int progress;

    public BeautyItem(String name, Bitmap unselectedIcon, Bitmap selectedIcon) {
        this.name = name;
        this.unselectedIcon = unselectedIcon;
        this.selectedIcon = selectedIcon;
    }

    /** Sets the progress. */
    public void a(int progress) {
        this.progress = progress;
    }

    /** The progress. */
    public int a() {
        return progress;
    }

    /** The name. */
    public String c() {
        return name;
    }
}
