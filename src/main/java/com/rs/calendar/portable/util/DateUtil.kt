package com.rs.calendar.portable.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {

    fun strToDate(s: String?, pattern: String): Date = SimpleDateFormat(pattern, Locale.CHINA).parse(s!!)!!

    fun dateToStr(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)

    fun toLocaleString(date: Date, pattern: String): String = dateToStr(date, pattern)

    /**
     * Calendar days from start to end: negative when end is before start.
     */
    fun getIntervalDaysByDate(start: Date?, end: Date?): Int = DateUtils.getDayInt(end) - DateUtils.getDayInt(start)

    /**
     * A forecast time ("yyyy-MM-dd", or longer with a time of day) in the given pattern.
     */
    fun getWeatherDate(time: String?, pattern: String): String = dateToStr(strToDate(time!!.take(10), "yyyy-MM-dd"), pattern)
}
