package com.galmeto.base.dialog.lifecycledialog.gravity

/**
 * Where a dialog sits: Center (wraps its content, centred), Bottom (full width at the bottom),
 * HeightFullScreen (fills the screen from the top).
 */
enum class GravityEnum {
    Center,
    Bottom,
    HeightFullScreen
}
