package com.rs.calendar.portable.util

import java.util.Calendar

object CalendarUtils {

    /**
     * The number of days in the month (1-12).
     */
    fun getLastDayOfMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * The week of the year that holds the date: weeks run Sunday to Saturday, week 1 holds 1 January.
     */
    fun getNumberWeek(year: Int, month: Int, day: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, Calendar.JANUARY, 1)
        val firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1
        calendar.set(year, month - 1, day)
        return (calendar.get(Calendar.DAY_OF_YEAR) - 1 + firstWeekDay) / 7 + 1
    }
}
