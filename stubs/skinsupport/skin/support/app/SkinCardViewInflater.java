/*
 * Stand-in for skin-support 4.0.x (skin.support), which is not served.
 * Names the skinnable CardView for SkinCompatManager.
 */
package skin.support.app;

public class SkinCardViewInflater implements SkinLayoutInflater {
}
