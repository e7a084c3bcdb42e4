package lib.calendar.core.base.view.pager

import androidx.viewpager.widget.ViewPager
import com.rs.calendar.portable.calcore.weiget.QBWNLCalendarView

/**
 * Tells the calendar view which month page is selected.
 */
class CalendarPagerHelper(private val view: QBWNLCalendarView) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        view.onPageChanged(position)
    }
}
