package com.galmeto.base.utils

private val constellations = arrayOf(
    "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
    "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"
)

/** The first day of the next sign in each month, January first. */
private val edgeDays = intArrayOf(20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22)

/**
 * The star sign of a birthday given as month and day text ("3", "03"); an empty string when either
 * is not a valid number.
 */
fun getConstellationStr(month: String, day: String): String {
    val m = month.trim().toIntOrNull() ?: return ""
    val d = day.trim().toIntOrNull() ?: return ""
    if (m !in 1..12 || d !in 1..31) {
        return ""
    }
    return if (d < edgeDays[m - 1]) constellations[m - 1] else constellations[m % 12]
}
