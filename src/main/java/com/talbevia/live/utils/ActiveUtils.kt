package com.talbevia.live.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The activity pop-up shows once a day: the day it was last shown is kept as a date string.
 */
object ActiveUtils {
    private fun format() = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    /** The day of a time given in milliseconds, as kept. */
    @JvmStatic
    fun formatDate(millis: String): String = format().format(Date(millis.toLong()))

    /** Whether the pop-up last shown on [lastShown] may show again today. */
    @JvmStatic
    fun a(lastShown: String): Boolean = lastShown != formatDate(System.currentTimeMillis().toString())
}
