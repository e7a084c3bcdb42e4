package util.date

import java.util.Calendar

object CalendarDateUtil {

    /**
     * Today as [year, month, day], month 1-12.
     */
    fun getToday(): IntArray {
        val calendar = Calendar.getInstance()
        return intArrayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * "2024.5" as [2024, 5], "2024.5.20" as [2024, 5, 20].
     */
    fun parseDate(date: String): IntArray = date.split(".").map { it.toInt() }.toIntArray()

    /**
     * The month page of year.month when page 0 is startYear.startMonth.
     */
    fun getPosition(year: Int, month: Int, startYear: Int, startMonth: Int): Int = (year - startYear) * 12 + month - startMonth
}
