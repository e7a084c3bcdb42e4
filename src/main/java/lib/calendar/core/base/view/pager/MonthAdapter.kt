package lib.calendar.core.base.view.pager

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.rs.calendar.portable.calcore.weiget.QBWNLCalendarView
import lib.calendar.core.base.view.MonthView

/**
 * The chosen date [year, month, day] (or none) and the choice mode (0 single, 1 multiple).
 */
class MonthConfig {
    var selected: IntArray? = null
    var mode = 0
}

/**
 * One MonthView page per month of the calendar view.
 */
class MonthAdapter(private val count: Int) : PagerAdapter() {

    var config = MonthConfig()
    var itemLayout = 0
    var itemAdapter: Any? = null

    /** The pages alive now, by position. */
    val pages = SparseArray<MonthView>()

    override fun getCount() = count

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = MonthView(container as QBWNLCalendarView, position, config)
        container.addView(page)
        pages.put(position, page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        pages.remove(position)
    }

    /** Shows the chosen day again on every page alive. */
    fun refresh() {
        for (i in 0 until pages.size()) pages.valueAt(i).bind()
    }
}
