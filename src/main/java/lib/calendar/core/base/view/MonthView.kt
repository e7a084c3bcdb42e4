/*
 * Builds one month page: a header row of week names, then six rows of seven cells with Sunday
 * first. Only cells that hold a real day of the month get a number, lunar text, a tag and a click
 * handler that passes a CalendarDay to the calendar view. The year and month come from
 * calendarView.monthOf(position). bind() colours the day cells from the shared config.selected and
 * today's date, and runs once when the page is built.
 */
package lib.calendar.core.base.view

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.rs.calendar.portable.R
import com.rs.calendar.portable.calcore.weiget.QBWNLCalendarView
import com.rs.calendar.portable.util.CalendarUtils
import lib.calendar.core.base.view.pager.MonthConfig
import lib.calendar.core.base.view.util.LunarFormatter
import util.date.CalendarDateUtil
import java.util.Calendar

/**
 * A day of the month grid, [year, month, day].
 */
class CalendarDay(val ymd: IntArray)

/**
 * The month page: a row of week days, then 6 x 7 day cells (Sunday first) with the solar and lunar day;
 * today and the chosen day have their own colours. A day cell tells the calendar view when tapped.
 */
class MonthView(private val calendarView: QBWNLCalendarView, position: Int, private val config: MonthConfig) :
    LinearLayout(calendarView.context) {

    /**
     * Read as [year, month 1-12] through month[0] and month[1].
     */
    private val month = calendarView.monthOf(position)
    /**
     * Holds only the cells that hold a day. bind() walks these and reads each day number back from
     * the cell's tag.
     */
    private val cells = ArrayList<View>()

    init {
        orientation = VERTICAL
        val week = LinearLayout(context)
        for (name in "日一二三四五六") {
            val label = TextView(context)
            label.text = name.toString()
            label.gravity = Gravity.CENTER
            label.setTextColor(ContextCompat.getColor(context, R.color.calendar_lunar))
            week.addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        addView(week)
        val calendar = Calendar.getInstance()
        // clear() removes the current time fields, so only the date set next counts.
        calendar.clear()
        // Calendar months are 0-based, so the month from 1-12 is lowered by one.
        calendar.set(month[0], month[1] - 1, 1)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so a month starting on a Wednesday (4) gets 3
        // blank leading cells.
        val offset = calendar.get(Calendar.DAY_OF_WEEK) - 1
        val last = CalendarUtils.getLastDayOfMonth(month[0], month[1])
        val inflater = LayoutInflater.from(context)
        for (row in 0 until 6) {
            val line = LinearLayout(context)
            for (column in 0 until 7) {
                val cell = inflater.inflate(R.layout.item_calendar_day, line, false)
                // With offset 3, row 0 column 3 gives day 1. Cells outside 1..last stay blank but
                // are still added, so the grid always keeps its 42 places.
                val day = row * 7 + column - offset + 1
                if (day in 1..last) {
                    val lunar = LunarFormatter.getLunarParts(month[0], month[1], day)
                    cell.tag = day
                    cell.findViewById<TextView>(R.id.tv_day).text = day.toString()
                    // On the first lunar day the cell shows the lunar month name instead of the
                    // lunar day name.
                    cell.findViewById<TextView>(R.id.tv_lunar).text = if (lunar[1] == "初一") lunar[0] else lunar[1]
                    cell.setOnClickListener { calendarView.onDayClick(it, CalendarDay(intArrayOf(month[0], month[1], day))) }
                    cells.add(cell)
                }
                // Each cell gets equal weight in its row and keeps the height set in its inflated
                // layout.
                line.addView(cell, LayoutParams(0, cell.layoutParams.height, 1f))
            }
            addView(line)
        }
        bind()
    }

    /** Colours the cells: the chosen day filled, today marked, the others plain. */
    fun bind() {
        val today = CalendarDateUtil.getToday()
        val selected = config.selected
        for (cell in cells) {
            // The tag is the day number set when the page was built. A cell without a day is never
            // in cells, so the cast always finds an Int.
            val ymd = intArrayOf(month[0], month[1], cell.tag as Int)
            val day = cell.findViewById<TextView>(R.id.tv_day)
            val lunar = cell.findViewById<TextView>(R.id.tv_lunar)
            when {
                // When the chosen day is also today, the chosen colours win because this branch
                // comes first.
                selected != null && ymd.contentEquals(selected) -> {
                    cell.setBackgroundColor(ContextCompat.getColor(context, R.color.calendar_selected))
                    day.setTextColor(Color.WHITE)
                    lunar.setTextColor(Color.WHITE)
                }
                ymd.contentEquals(today) -> {
                    cell.setBackgroundColor(ContextCompat.getColor(context, R.color.calendar_today_bg))
                    day.setTextColor(ContextCompat.getColor(context, R.color.calendar_selected))
                    lunar.setTextColor(ContextCompat.getColor(context, R.color.calendar_selected))
                }
                else -> {
                    cell.setBackgroundColor(Color.TRANSPARENT)
                    day.setTextColor(ContextCompat.getColor(context, R.color.calendar_text))
                    lunar.setTextColor(ContextCompat.getColor(context, R.color.calendar_lunar))
                }
            }
        }
    }
}
