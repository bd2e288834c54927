/*
 * Stand-in for skin-support 4.0.x (skin.support), which is not served.
 * A set of skinnable widgets that SkinCompatManager is told to use.
 */
package skin.support.app;

public interface SkinLayoutInflater {
}
