package lib.calendar.lunar

import com.nlf.calendar.Lunar

import java.util.Date

/**
 * The lunar almanac of one day, from cn.6tail lunar.
 */
class DayInfo(date: Date?) {
    private val lunar = Lunar.fromDate(date)

    /** 0 = Sunday … 6 = Saturday. */
    val weekIndex: Int = lunar.week

    /** Lunar month without 月, e.g. 冬 or 闰四. */
    fun monthName(): String = lunar.monthInChinese

    fun dayName(): String = lunar.dayInChinese

    /** The day's 宜 list. */
    fun festivals(): List<String> = lunar.dayYi

    /** The day's 忌 list. */
    fun holidays(): List<String> = lunar.dayJi
}
