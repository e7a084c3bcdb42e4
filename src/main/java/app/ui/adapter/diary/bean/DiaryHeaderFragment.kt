/*
 * Shows a diary header for a year, month and day array and opens a diary calendar or a diary
 * editor. initData formats the date into three labels, and initView binds both buttons through
 * RxUtils.doubleClick. The write handler counts saved diaries for the same date before opening the
 * editor.
 */
package app.ui.adapter.diary.bean

import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import util.date.CalendarDateUtil
import com.rs.calendar.portable.R
import app.data.local.diary.bean.DiaryBean
import app.ui.adapter.diary.data.store.loadDiaries
import com.rs.calendar.portablee.ui.diary.WriteDiaryActivity
import com.rs.calendar.portable.ui.base.BaseFragment
import com.rs.calendar.portable.util.DateUtils
import com.rs.calendar.portable.util.RxUtils
import com.rs.calendar.portable.util.StatusBarUtil

class DiaryHeaderFragment : BaseFragment() {
    /**
     * Indexes 0, 1 and 2 hold year, month and day. initData dereferences it with !!, so it must be
     * non-null by then.
     */
    var date: IntArray? = CalendarDateUtil.getToday()
    override fun setLayoutResId(): Int {
        return R.layout.fragment_diary_header
    }

    override fun initData() {
        val tvDate = requireView().findViewById<TextView>(R.id.tv_date)
        // Month then day, such as 5.8/ for month 5, day 8.
        tvDate.text = "${date!![1]}.${date!![2]}/"
        val tvWeek = requireView().findViewById<TextView>(R.id.tv_week)
        tvWeek.text = DateUtils.getWeek(date!![0], date!![1], date!![2])
        val tvNyr = requireView().findViewById<TextView>(R.id.tv_nyr)
        tvNyr.text = "${date!![0]}年${date!![1]}月${date!![2]}日"
    }

    override fun initView() {
        val activity = requireActivity()
        val content = requireView().findViewById<RelativeLayout>(R.id.rl_diary_top)
        StatusBarUtil.setPaddingSmart(activity, content)
        val iv_cal = requireView().findViewById<ImageView>(R.id.iv_cal)
        RxUtils.doubleClick(iv_cal, object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(requireActivity(), DiaryCalendarActivity::class.java))
            }
        })
        val tv_write_rj = requireView().findViewById<TextView>(R.id.tv_write_rj)
        RxUtils.doubleClick(tv_write_rj, object : RxUtils.OnEvent {
            override fun onEventClick() {
                val diaries = loadDiaries()
                // contentEquals compares element by element, so separate arrays with equal values
                // still match.
                val todayDaries = diaries.filter { diaryBean: DiaryBean -> diaryBean.date.contentEquals(date) }
                // Five or more existing entries block a new one. Otherwise the editor gets a
                // DiaryBean carrying only this date.
                if (todayDaries.size >= 5){
                    Toast.makeText(requireContext(),"同一天内，最多可写5篇日记",Toast.LENGTH_SHORT).show()
                    return
                }
                WriteDiaryActivity.start(
                    requireActivity(), DiaryBean(
                        date = date
                    ), null
                )
            }
        })
    }
}
