package com.galmeto.base.ext

import java.math.BigDecimal
import java.math.RoundingMode

object NumberUtilsKt {
    /** The number with the given count of decimals, rounded half up: 1.005f, 2 gives "1.01". */
    fun floatFormat(value: Float, scale: Int): String =
        BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).toPlainString()
}
