package com.fenrinor.player.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import java.util.Locale

/** Play positions kept per source, time text and screen sizes. */
object PalyerUtil {
    private const val SP_NAME = "player_positions"

    @JvmStatic
    fun savePlayPosition(context: Context, path: String?, position: Int) {
        path ?: return
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(path, position).apply()
    }

    @JvmStatic
    fun getPlayPosition(context: Context, path: String?): Int {
        path ?: return 0
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(path, 0)
    }

    /** mm:ss, or h:mm:ss from an hour on; milliseconds in. */
    @JvmStatic
    fun formatTime(millis: Long): String {
        val total = if (millis < 0) 0 else millis / 1000
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%02d:%02d", m, s)
    }

    /** Screen width in pixels. */
    @JvmStatic
    fun b(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** Screen height in pixels. */
    @JvmStatic
    fun a(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun scanForActivity(context: Context?): Activity? {
        var c = context
        while (c != null) {
            if (c is Activity) return c
            c = if (c is ContextWrapper) c.baseContext else null
        }
        return null
    }
}
