/*
 * Stand-in for the SenseTime effects SDK (sensetime.senseme.com.effects), a camera renderer with
 * native code that is not served. Effects are not applied: frames and textures pass on unchanged.
 * Called under one-letter names, kept as the callers call them.
 */
package sensetime.senseme.com.effects.display;

public interface ChangePreviewSizeListener {
    void onChangePreviewSize(int previewWidth, int previewHeight);
}
