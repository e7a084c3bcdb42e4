package com.rs.calendar.portable.util

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateUtils {

    private val WEEK = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /**
     * The week day of a date, e.g. "周一"; month is 1-based.
     */
    fun getWeek(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(year, month - 1, day)
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }

    /**
     * The week day of a "yyyy-MM-dd" date.
     */
    fun getWeekDay(date: String?): String {
        val calendar = Calendar.getInstance()
        calendar.time = strToDate(date, "yyyy-MM-dd")
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }

    /**
     * The number of the local calendar day that holds the date, counted from 1970-01-01.
     */
    fun getDayInt(date: Date?): Int {
        val time = date!!.time
        return Math.floorDiv(time + TimeZone.getDefault().getOffset(time), 86400000L).toInt()
    }

    fun strToDate(s: String?, pattern: String): Date = DateUtil.strToDate(s, pattern)

    fun dateToStr(date: Date, pattern: String): String = DateUtil.dateToStr(date, pattern)
}
