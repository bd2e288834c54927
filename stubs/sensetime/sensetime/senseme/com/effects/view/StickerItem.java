/*
 * Stand-in for the SenseTime effects SDK (sensetime.senseme.com.effects), a camera renderer with
 * native code that is not served. Effects are not applied: frames and textures pass on unchanged.
 * Called under one-letter names, kept as the callers call them.
 */
package sensetime.senseme.com.effects.view;

import android.graphics.Bitmap;

/** One sticker: its name (a), its icon (b) and its file path (c). */
public class StickerItem {
    public String a;
    public Bitmap b;
    public String c;

    public StickerItem(String a, Bitmap b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
