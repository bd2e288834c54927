/*
 * Stand-in for SVGAPlayer 2.x (com.opensource.svgaplayer), which is not served.
 * Replacement content for named layers of an animation: text, laid-out text, an image or an
 * image url, each under its layer key.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {

    final Map<String, String> texts = new HashMap<>();
    final Map<String, TextPaint> textPaints = new HashMap<>();
    final Map<String, StaticLayout> layoutTexts = new HashMap<>();
    final Map<String, Bitmap> images = new HashMap<>();
    final Map<String, String> imageUrls = new HashMap<>();

    /** Text drawn with the paint in the layer. */
    public void a(String text, TextPaint textPaint, String forKey) {
        texts.put(forKey, text);
        textPaints.put(forKey, textPaint);
    }

    /** Laid-out text in the layer. */
    public void a(StaticLayout layoutText, String forKey) {
        layoutTexts.put(forKey, layoutText);
    }

    /** An image to load from the url into the layer. */
    public void a(String url, String forKey) {
        imageUrls.put(forKey, url);
    }

    /** An image in the layer. */
    public void a(Bitmap bitmap, String forKey) {
        images.put(forKey, bitmap);
    }
}
