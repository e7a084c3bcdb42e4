package lib.calendar.lunar

import com.nlf.calendar.Solar

import java.util.Calendar
import java.util.Date

/**
 * The lunar almanac of the local day that holds the date, from cn.6tail lunar.
 */
class DayInfo(date: Date?) {
    private val lunar = Solar.fromCalendar(Calendar.getInstance().apply { time = date }).lunar

    /** 0 = Sunday … 6 = Saturday. */
    val weekIndex: Int = lunar.week

    /** Lunar month without 月, e.g. 冬 or 闰四. */
    fun monthName(): String = lunar.monthInChinese

    fun dayName(): String = lunar.dayInChinese

    /** The day's 宜 list. */
    fun dayYi(): List<String> = lunar.dayYi

    /** The day's 忌 list. */
    fun dayJi(): List<String> = lunar.dayJi
}
