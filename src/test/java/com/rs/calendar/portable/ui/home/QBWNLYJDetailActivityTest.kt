/*
 * Opens the 宜/忌 search grid, taps the second cell to reach the detail screen for 嫁娶, and compares
 * the day count it shows with a count made directly with cn.6tail lunar. The range is changed
 * through pick(), which opens a row's date dialog and confirms a date in it. The test covers the
 * default range, the end moving with the start, the weekend-only switch and the two refused end
 * dates.
 */
package com.rs.calendar.portable.ui.home

import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nlf.calendar.Solar
import com.rs.calendar.portable.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class QBWNLYJDetailActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Days from start through start + days on which cn.6tail lists [content] as 宜. */
    private fun expected(start: Solar, days: Int, content: String, weekend: Boolean = false) =
        (0..days).map { start.next(it) }.count {
            // In Solar.week, 0 is Sunday and 6 is Saturday, so the weekend filter keeps just those
            // two.
            content in it.lunar.dayYi && (!weekend || it.week == 0 || it.week == 6)
        }

    /** Opens the picker of [row] and confirms y.m.d in it. */
    private fun pick(row: View, y: Int, m: Int, d: Int) {
        // Delayed posts of up to a second run before the row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.performClick()
        ShadowDialog.getLatestDialog().run {
            // m - 1 is passed because DatePicker months start at zero.
            findViewById<DatePicker>(R.id.dp_date).updateDate(y, m - 1, d)
            findViewById<View>(R.id.tv_sure).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun searchGridOpensDetailWhoseCountsFollowTheLunarAlmanac() {
        val search = Robolectric.buildActivity(QBWNLYJSearchActivity::class.java).setup().get()
        val grid = search.findViewById<RecyclerView>(R.id.rv_yj)
        // An unspecified height lays out every cell, so the holder at position 1 exists.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        grid.layout(0, 0, 1080, grid.measuredHeight)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(search).nextStartedActivity
        assertEquals(1, intent.getIntExtra("type", 0))

        val detail = Robolectric.buildActivity(QBWNLYJDetailActivity::class.java, intent).setup().get()
        fun text(id: Int) = detail.findViewById<TextView>(id).text.toString()
        // toInt throws if the text around the number differs from the expected sentence.
        fun count() = text(R.id.tv).removePrefix("近期宜嫁娶的日子共有 ").removeSuffix(" 天").toInt()
        assertEquals("宜嫁娶", text(R.id.tv_yj_title))
        // The default range runs from today through 90 days on.
        assertEquals(expected(Solar.fromCalendar(Calendar.getInstance()), 90, "嫁娶"), count())
        val today = Calendar.getInstance()
        pick(detail.findViewById(R.id.ll_end_time), today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
        assertEquals(expected(Solar.fromCalendar(today), 0, "嫁娶"), count()) // the start's own day is a valid end

        // From 2024.1.1, 30 days reach 31 January, 29 more reach 29 February, and 31 more reach 31
        // March, which is 90.
        pick(detail.findViewById(R.id.ll_start_time), 2024, 1, 1)
        assertEquals("2024.3.31 周日 二月廿二", text(R.id.tv_end_time)) // moved to start + 90
        assertEquals(expected(Solar.fromYmd(2024, 1, 1), 90, "嫁娶"), count())
        assertEquals(1, detail.findViewById<FrameLayout>(R.id.fl_content).childCount)
        // The day list must hold exactly as many rows as the count shown.
        assertEquals(count(), detail.findViewById<RecyclerView>(R.id.rl_day).adapter!!.itemCount)

        // Setting isChecked fires the switch's listener, which narrows the count to weekends.
        detail.findViewById<Switch>(R.id.s_v).isChecked = true
        assertEquals(expected(Solar.fromYmd(2024, 1, 1), 90, "嫁娶", true), count())

        // The end date is kept to show that both refusals leave it unchanged.
        val end = text(R.id.tv_end_time)
        // 1 April 2024 is 91 days after the start, one past the limit.
        pick(detail.findViewById(R.id.ll_end_time), 2024, 4, 1)
        assertEquals("抱歉，只能查询90天之内的信息，请重新选择", ShadowToast.getTextOfLatestToast())
        // 31 December 2023 falls before the start.
        pick(detail.findViewById(R.id.ll_end_time), 2023, 12, 31)
        assertEquals("结束时间不能在开始时间之前，请重新选择", ShadowToast.getTextOfLatestToast())
        assertEquals(end, text(R.id.tv_end_time))
    }
}
