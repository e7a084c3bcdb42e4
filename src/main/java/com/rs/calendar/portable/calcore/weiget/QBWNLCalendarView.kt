package com.rs.calendar.portable.calcore.weiget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.rs.calendar.portable.util.CalendarUtils
import lib.calendar.core.base.view.CalendarDay
import lib.calendar.core.base.view.pager.CalendarPagerHelper
import lib.calendar.core.base.view.pager.MonthAdapter
import lib.calendar.core.base.view.pager.MonthConfig
import util.date.CalendarDateUtil

/**
 * Month pages, one per month from startDate to endDate ([year, month]), with one chosen day.
 */
class QBWNLCalendarView(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    val startDate = intArrayOf(1901, 1)
    val endDate = intArrayOf(2099, 12)

    /** The month shown first, [year, month]. */
    var minDate: IntArray = startDate.copyOf()
    val config = MonthConfig()
    var monthCount = 0
    lateinit var monthAdapter: MonthAdapter
    var initialPage = 0

    /** The chosen day: its page in slot 0, its day of month in slot 1. */
    val selectedDate = IntArray(2)
    var markedDates = HashSet<Int>()
    var dayMarks = SparseArray<HashSet<Int>>()

    private var pagerChangeListener: ((Int, IntArray) -> Unit)? = null
    private var singleChooseListener: ((View, CalendarDay) -> Unit)? = null

    /** Whether [year, month, day] lies in a month page. */
    fun isValidDate(date: IntArray?): Boolean {
        if (date == null || date[1] !in 1..12) return false
        val position = CalendarDateUtil.getPosition(date[0], date[1], startDate[0], startDate[1])
        val last = CalendarDateUtil.getPosition(endDate[0], endDate[1], startDate[0], startDate[1])
        return position in 0..last && date[2] in 1..CalendarUtils.getLastDayOfMonth(date[0], date[1])
    }

    /** The [year, month] of a page. */
    fun monthOf(position: Int): IntArray {
        val months = startDate[1] - 1 + position
        return intArrayOf(startDate[0] + months / 12, months % 12 + 1)
    }

    fun setPage(position: Int, smoothScroll: Boolean) = setCurrentItem(position, smoothScroll)

    fun attachHelper(helper: CalendarPagerHelper) = addOnPageChangeListener(helper)

    /** The listener hears the page shown now at once, then every page change, with the page's [year, month]. */
    fun setOnPagerChangeListener(listener: (position: Int, date: IntArray) -> Unit) {
        pagerChangeListener = listener
        onPageChanged(currentItem)
    }

    fun setOnSingleChooseListener(listener: (view: View, day: CalendarDay) -> Unit) {
        singleChooseListener = listener
    }

    /** Chooses the day and shows its month. */
    fun selectDate(year: Int, month: Int, day: Int) {
        selectedDate[0] = CalendarDateUtil.getPosition(year, month, startDate[0], startDate[1])
        selectedDate[1] = day
        config.selected = intArrayOf(year, month, day)
        if (currentItem != selectedDate[0]) setCurrentItem(selectedDate[0], false)
        monthAdapter.refresh()
    }

    fun resetToToday() {
        val today = CalendarDateUtil.getToday()
        selectDate(today[0], today[1], today[2])
    }

    fun onPageChanged(position: Int) {
        pagerChangeListener?.invoke(position, monthOf(position))
    }

    fun onDayClick(view: View, day: CalendarDay) {
        singleChooseListener?.invoke(view, day)
    }
}
