package com.lunar.util.lunar

/**
 * The 时辰 of each clock hour.
 */
object HWNLHourUtils {
    /**
     * Branch of the hour that starts k hours after 23:00 of the previous day (k = 0..24), so the
     * clock hour h is at index h + 1: 子 23:00-00:59, 丑 01:00-02:59 … 亥 21:00-22:59.
     */
    val HOUR24 = arrayOf(
        "子", "子", "丑", "丑", "寅", "寅", "卯", "卯", "辰", "辰", "巳", "巳", "午",
        "午", "未", "未", "申", "申", "酉", "酉", "戌", "戌", "亥", "亥", "子"
    )

    /** The clock hour (0-23) of a "HH:mm" time. */
    fun getHourOfTime(time: String): Int = time.substringBefore(':').toInt()
}
