/*
 * Stand-in for the SenseTime effects SDK (sensetime.senseme.com.effects), a camera renderer with
 * native code that is not served. Effects are not applied: frames and textures pass on unchanged.
 * Called under one-letter names, kept as the callers call them.
 */
package sensetime.senseme.com.effects.view;

/** One filter: its name (a) and its file path (c, null for "none"). */
public class FilterItem {
    public String a;
    public String c;

    public FilterItem(String a, String c) {
        this.a = a;
        this.c = c;
    }
}
