/*
 * Stand-in for skin-support 4.0.x (skin.support), which is not served.
 * Names the skinnable ConstraintLayout for SkinCompatManager.
 */
package skin.support.constraint.app;

import skin.support.app.SkinLayoutInflater;

public class SkinConstraintViewInflater implements SkinLayoutInflater {
}
