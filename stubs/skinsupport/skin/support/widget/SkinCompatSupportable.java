/*
 * Stand-in for skin-support 4.0.x (skin.support), which is not served.
 * A view that redraws itself in the current skin when asked.
 */
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
