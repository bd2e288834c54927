/*
 * Toast implementation that deals with empty text before the parent's positioning logic runs.
 */
package com.galmeto.base

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

class AppToastImpl : MyToastImpl() {
    override fun show(
        context: Context?,
        msgStr: CharSequence?,
        duration: Int,
        gravity: Int,
        xOffset: Int,
        yOffset: Int
    ): Toast {
        // Null or empty text gets a plain toast with no gravity or offsets.
        return if (TextUtils.isEmpty(msgStr)) {
            Toast.makeText(context, "", duration)
        } else super.show(context, msgStr, duration, gravity, xOffset, yOffset)
    }
}
