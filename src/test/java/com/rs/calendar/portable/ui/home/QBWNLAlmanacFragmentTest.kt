/*
 * Opens the main screen, switches to the almanac tab and compares what it shows with cn.6tail
 * lunar for the current date. It then opens the hour detail screen and checks its twelve rows, the
 * single highlighted current hour and each row's 宜 and 忌 tags while scrolling. A second test
 * checks how HWNLHourUtils maps clock times to hour branches at the edges where they change.
 * Expected values come from Calendar.getInstance() at run time, so they follow the clock of the
 * machine running the test.
 */
package com.rs.calendar.portable.ui.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.lunar.util.lunar.HWNLHourUtils
import com.nlf.calendar.Solar
import com.rs.calendar.portable.R
import com.rs.calendar.portable.adapter.QBWNLHourYJAdapter
import com.rs.calendar.portable.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class QBWNLAlmanacFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun almanacTabShowsTodayAndHoursOpenWithCurrentHourHighlighted() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This click switches to the almanac tab, and the idle lets the fragment show its view.
        main.findViewById<View>(R.id.ll_two).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val lunar = Solar.fromCalendar(Calendar.getInstance()).lunar
        val view = main.supportFragmentManager.fragments.first { it is QBWNLAlmanacFragment }.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        assertEquals("${lunar.monthInChinese}月${lunar.dayInChinese}", text(R.id.tv_lunar))
        assertEquals(lunar.dayYi.joinToString(" "), text(R.id.tv_yi))
        assertEquals(lunar.dayJi.joinToString(" "), text(R.id.tv_ji))

        view.findViewById<View>(R.id.tv_hours).performClick()
        val hours = Robolectric.buildActivity(QBWNLHourYJDetailActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        val rv = hours.findViewById<RecyclerView>(R.id.rcv_hour)
        // An unspecified height lays out all twelve rows, so findViewHolderForAdapterPosition
        // finds a holder for each one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        rv.layout(0, 0, 1080, rv.measuredHeight)
        val adapter = rv.adapter as QBWNLHourYJAdapter
        assertEquals(12, adapter.itemCount)
        // A row counts as highlighted when its background is a ColorDrawable of #FFEDEF, and the
        // cast fails for any other kind of background.
        val highlighted = (0 until 12).filter {
            (rv.findViewHolderForAdapterPosition(it)!!.itemView.background as ColorDrawable).color == Color.parseColor("#FFEDEF")
        }
        // Exactly one row must be lit, the one whose hour equals lunar.timeZhi; if no row matches,
        // indexOfFirst gives -1 and the check fails.
        assertEquals(listOf(adapter.data.indexOfFirst { it.hour == lunar.timeZhi }), highlighted)

        // scrolled down to 亥 and back up, each reused row shows its own 时辰's 宜 and 忌 only
        fun tags(row: View, id: Int) = row.findViewById<ViewGroup>(id).children.map { (it as TextView).text.toString() }.toList()
        // The walk goes down through 0..11 and back up through 11..0, and the 600-pixel window
        // keeps only some rows attached, so holders are recycled and rebound.
        for (p in (0 until 12) + (11 downTo 0)) {
            rv.scrollToPosition(p)
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 600)
            rv.children.forEach {
                // lunar.times is indexed by the adapter position, so row order must match the
                // order of its times.
                val time = lunar.times[rv.getChildAdapterPosition(it)]
                assertEquals(listOf(time.yi, time.ji), listOf(tags(it, R.id.gv_yi), tags(it, R.id.gv_ji)))
            }
        }
    }

    @Test
    fun hourBranchesChangeAtOddHours() {
        // Traced: 23:30 and 00:59 give 子, 01:00 and 02:59 give 丑, 03:00 gives 寅, and 22:59 gives
        // 亥.
        val branch = { t: String -> HWNLHourUtils.HOUR24[HWNLHourUtils.getHourOfTime(t) + 1] }
        assertEquals(listOf("子", "子", "丑", "丑", "寅", "亥"), listOf("23:30", "00:59", "01:00", "02:59", "03:00", "22:59").map(branch))
    }
}
