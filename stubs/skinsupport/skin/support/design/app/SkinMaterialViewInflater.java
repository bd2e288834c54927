/*
 * Stand-in for skin-support 4.0.x (skin.support), which is not served.
 * Names the skinnable material design widgets for SkinCompatManager.
 */
package skin.support.design.app;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {
}
