/*
 * Drives the month calendar on the main screen through day taps, month paging, the today button,
 * the date dialog and its links out. After each step assertShown checks that the selection, page,
 * title and lunar rows agree with cn.6tail lunar. root is set once the fragment's view exists, and
 * calendar looks the view up from it on every access. tap() finds a day by its view tag on the
 * current page, and page() moves the pager by an offset from the current item.
 */
package com.rs.calendar.portable.ui.home

import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import com.nlf.calendar.Solar
import com.rs.calendar.portable.R
import com.rs.calendar.portable.calcore.weiget.QBWNLCalendarView
import com.rs.calendar.portable.ui.MainActivity
import com.rs.calendar.portable.ui.mine.ProtectActivity
import com.rs.calendar.portable.ui.webview.WebActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import util.date.CalendarDateUtil
import java.time.YearMonth

@RunWith(RobolectricTestRunner::class)
class QBWNLCalendarFragmentTest {

    /**
     * root must be assigned before any helper below is called.
     */
    private lateinit var root: View
    private val calendar get() = root.findViewById<QBWNLCalendarView>(R.id.calendarView)

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun text(id: Int) = root.findViewById<TextView>(id).text.toString()
    /**
     * The tag is the day as an Int, and a missing day makes the click throw a
     * NullPointerException.
     */
    private fun tap(day: Int) = calendar.monthAdapter.pages[calendar.currentItem].findViewWithTag<View>(day).performClick()
    private fun page(by: Int) = calendar.setCurrentItem(calendar.currentItem + by, false)

    /** The day is chosen and shown, and the text rows tell it as cn.6tail lunar does. */
    private fun assertShown(y: Int, m: Int, d: Int) {
        assertArrayEquals(intArrayOf(y, m, d), calendar.config.selected)
        // The current page must equal CalendarDateUtil.getPosition for the shown month, with 1901
        // and 1 as its last arguments.
        assertEquals(CalendarDateUtil.getPosition(y, m, 1901, 1), calendar.currentItem)
        assertEquals("${y}年${m}月", text(R.id.tv_title))
        val lunar = Solar.fromYmd(y, m, d).lunar
        assertEquals(lunar.monthInChinese + "月" + lunar.dayInChinese, text(R.id.tv_lunarDay))
        assertEquals("${lunar.yearInGanZhi}年 ${lunar.dayInGanZhi}日[属${lunar.yearShengXiao}]", text(R.id.tv_attributes))
    }

    @Test
    fun daysPagesTodayDialogAndEntries() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        root = main.supportFragmentManager.fragments.first { it is QBWNLCalendarFragment }.requireView()
        val today = CalendarDateUtil.getToday()
        val todayButton = root.findViewById<View>(R.id.iv_today)
        assertShown(today[0], today[1], today[2])
        assertEquals(View.GONE, todayButton.visibility)

        // Tapping day 1, or day 2 when today is the 1st, always changes the selection.
        val other = if (today[2] == 1) 2 else 1
        tap(other)
        assertShown(today[0], today[1], other)
        assertEquals(View.VISIBLE, todayButton.visibility)
        page(-1)
        val before = calendar.monthOf(calendar.currentItem)
        // Paging back selects the last day of that month, e.g. 30 for April.
        assertShown(before[0], before[1], YearMonth.of(before[0], before[1]).lengthOfMonth())
        page(1)
        assertShown(today[0], today[1], today[2])
        page(1)
        val after = calendar.monthOf(calendar.currentItem)
        // Paging forward past today's month selects the 1st of the new month.
        assertShown(after[0], after[1], 1)
        todayButton.performClick()
        assertShown(today[0], today[1], today[2])
        assertEquals(View.GONE, todayButton.visibility)

        root.findViewById<View>(R.id.tv_title).performClick()
        ShadowDialog.getLatestDialog().run {
            // DatePicker months start at zero, so 2 here is March.
            findViewById<DatePicker>(R.id.dp_date).updateDate(2024, 2, 1)
            findViewById<View>(R.id.tv_sure).performClick()
        }
        idle()
        assertShown(2024, 3, 1)
        page(-1) // leap February, from the picked month
        // 2024 is a leap year, so the last day of February is the 29th.
        assertShown(2024, 2, 29)
        // 9 February 2024 is the last day of the lunar year, and 10 February starts 甲辰.
        tap(9)
        assertEquals("腊月三十", text(R.id.tv_lunarDay))
        assertEquals("第6周 周五 宜忌", text(R.id.tv_week))
        assertEquals("癸卯年 癸卯日[属兔]", text(R.id.tv_attributes))
        tap(10)
        assertEquals("正月初一", text(R.id.tv_lunarDay))
        assertEquals("甲辰年 甲辰日[属龙]", text(R.id.tv_attributes))

        root.findViewById<View>(R.id.tv_title).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val picker = dialog.findViewById<DatePicker>(R.id.dp_date)
        // The picker opens on the selected date, with month 1 meaning February.
        assertEquals(listOf(2024, 1, 10), listOf(picker.year, picker.month, picker.dayOfMonth))
        page(-1) // paging while the dialog is open keeps the date
        assertEquals("2024年2月", text(R.id.tv_title))
        dialog.findViewById<View>(R.id.tv_today).performClick()
        idle()
        assertShown(today[0], today[1], today[2])

        root.findViewById<View>(R.id.iv_setting).performClick()
        // nextStartedActivity consumes this intent, so the next call sees the web one.
        assertEquals(ProtectActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        root.findViewById<View>(R.id.ll_sm).performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("一生八字", web.getStringExtra("title"))
        root.findViewById<View>(R.id.tv_week).performClick()
        idle()
        // After the tv_week click, the almanac must be the only visible fragment in R.id.content.
        assertEquals(listOf(QBWNLAlmanacFragment::class.java),
            main.supportFragmentManager.fragments.filter { it.id == R.id.content && !it.isHidden }.map { it.javaClass })
    }
}
