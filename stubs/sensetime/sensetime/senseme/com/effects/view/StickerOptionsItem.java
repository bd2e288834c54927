/*
 * Stand-in for the SenseTime effects SDK (sensetime.senseme.com.effects), a camera renderer with
 * native code that is not served. Effects are not applied: frames and textures pass on unchanged.
 * Called under one-letter names, kept as the callers call them.
 */
package sensetime.senseme.com.effects.view;

/** One sticker tab: its name, its unselected (b) and selected (c) drawables, and whether it is selected. */
public class StickerOptionsItem {
    public String name;
    public int b;
    public int c;
    public boolean selected;

    public StickerOptionsItem(String name, int b, int c) {
        this.name = name;
        this.b = b;
        this.c = c;
    }
}
