package lib.calendar.lunar

import com.nlf.calendar.Solar

import java.util.Calendar
import java.util.Date

/**
 * The solar parts of a date in the local time zone: year, month (1-12), day, and the week day in
 * Chinese (日, 一 … 六).
 */
class DateParts(date: Date?) {
    private val solar = Solar.fromCalendar(Calendar.getInstance().apply { time = date })
    val year: Int = solar.year
    val month: Int = solar.month
    val day: Int = solar.day

    fun weekName(): String = solar.weekInChinese
}
