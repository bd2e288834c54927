/*
 * Stand-in for the SenseTime effects SDK (sensetime.senseme.com.effects), a camera renderer with
 * native code that is not served. Effects are not applied: frames and textures pass on unchanged.
 * Called under one-letter names, kept as the callers call them.
 */
package sensetime.senseme.com.effects.view;

/** One object to track: its name (a) and its drawable (b). */
public class ObjectItem {
    public String a;
    public int b;

    public ObjectItem(String a, int b) {
        this.a = a;
        this.b = b;
    }
}
