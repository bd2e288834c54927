/*
 * Describes one segment of the pan: a mutable label plus an optional icon, a text color and a
 * background color.
 */
package com.quararen.game.luckypan

import android.graphics.Bitmap

class PanItem(private var text: String = "",
              val icon: Bitmap? = null,
              val textColor:Int = 0,
              val itemBgColor:Int = 0) {

    fun getText(): String {
        return text
    }

    fun setText(value: String) {
        text = value
    }
}
