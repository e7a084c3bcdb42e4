package com.rs.calendar.portable.util

import java.math.BigDecimal
import java.math.RoundingMode

object ArithUtil {

    /**
     * a / b in decimal arithmetic, rounded to 10 places, so 0.3 / 0.1 gives 3.0.
     */
    fun div(a: Double, b: Double): Double =
        BigDecimal(a.toString()).divide(BigDecimal(b.toString()), 10, RoundingMode.HALF_UP).toDouble()
}
