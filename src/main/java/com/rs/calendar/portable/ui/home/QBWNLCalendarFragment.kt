/*
 * Hosts a month-paging calendar screen. init runs once, the first time the view is built or shown
 * again: it sets the calendar view's range, adapter, starting page and preselected day, then wires
 * the listeners. Tapping a cell, the today button, the picker dialog and swipes to another month
 * all lead to dealData. dealData stores the date in mYear/mMonth/mDay and refreshes the title, the
 * today button and the lunar text. The pager listener and the title/dialog flow share
 * currentPosition and isClickOrDialog, so page changes made by the dialog don't replace the date
 * the user chose.
 */
package com.rs.calendar.portable.ui.home

import android.content.DialogInterface
import android.util.Log
import android.util.SparseArray
import android.view.View

import com.rs.calendar.portable.R
import com.rs.calendar.portable.dialog.CalendarSelectDialog
import com.rs.calendar.portable.ui.MainActivity
import com.rs.calendar.portable.ui.base.BaseFragment
import com.rs.calendar.portable.ui.mine.ProtectActivity
import com.rs.calendar.portable.ui.webview.WebHelper
import com.rs.calendar.portable.util.CalendarUtils
import com.rs.calendar.portable.util.DateUtil
import com.rs.calendar.portable.util.DateUtils
import com.rs.calendar.portable.util.RxUtils
import com.rs.calendar.portable.util.StatusBarUtil
import com.umeng.analytics.MobclickAgent

import java.util.HashSet

import kotlinx.android.synthetic.main.fragemnt_qbcalendar_dialog.*
import org.jetbrains.anko.support.v4.startActivity

import util.date.CalendarDateUtil
import lib.calendar.core.base.view.pager.CalendarPagerHelper
import lib.calendar.core.base.view.pager.MonthAdapter
import lib.calendar.core.base.view.util.LunarFormatter
import lib.lunar.core.Lunar

class QBWNLCalendarFragment : BaseFragment(), DialogInterface.OnDismissListener {

    private var calendarSelectDialog: CalendarSelectDialog? = null
    /**
     * Set when init first runs, so calls from both initView and onHiddenChanged register the
     * listeners and adapter only once.
     */
    private var isInit = false
    /**
     * True from a title tap until the picker dialog is dismissed. During that time the pager
     * listener only records the page.
     */
    private var isClickOrDialog = false
    /**
     * Last date passed to dealData. It is also the date the picker dialog opens with.
     */
    private var mYear: Int = 0
    private var mMonth: Int = 0
    private var mDay: Int = 0
    /**
     * Pager page last seen by the listener. It is -1 until the first change, so the first page
     * reported counts as a forward move.
     */
    private var currentPosition = -1

    override fun setLayoutResId() : Int{
        return R.layout.fragemnt_qbcalendar_dialog
    }

    override fun initView() {

        init()
    }

    override fun initData() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            init()
        }
    }

    /**
     * Read once when the fragment is created. Every "today" comparison and reset below uses this
     * [year, month, day] even if the screen stays open past midnight.
     */
    private var today:IntArray = CalendarDateUtil.getToday()

    private fun init() {
        if (isInit) return
        isInit = true
        StatusBarUtil.setPaddingSmart(requireActivity(), rl_calendar_top)
        // Only year and month are given here. Today is preselected below only if isValidDate
        // accepts it; otherwise no day is selected.
        calendarView.minDate = CalendarDateUtil.parseDate("${today[0]}.${today[1]}")
        val selected = CalendarDateUtil.parseDate("${today[0]}.${today[1]}.${today[2]}")
        calendarView.config.selected = if (calendarView.isValidDate(selected)) selected else null
        // Number of months between the start and end date, both included
        calendarView.monthCount =
            (calendarView.endDate[0] - calendarView.startDate[0]) * 12 + calendarView.endDate[1] - calendarView.startDate[1] + 1
        // The adapter is sized to the page count. For example, a start of 2020.1 and an end of
        // 2021.3 give 1*12 + 3 - 1 + 1 = 15 pages.
        val adapter = MonthAdapter(calendarView.monthCount)
        calendarView.monthAdapter = adapter
        adapter.config = calendarView.config
        adapter.itemLayout = 0
        adapter.itemAdapter = null
        calendarView.setAdapter(adapter)
        // Opens on the page of minDate, counted from startDate.
        calendarView.initialPage = CalendarDateUtil.getPosition(
            calendarView.minDate[0], calendarView.minDate[1],
            calendarView.startDate[0], calendarView.startDate[1]
        )
        // Single choice mode: remember the page and day of the preselected date
        if (calendarView.config.mode == 0) calendarView.config.selected?.let {
            // selectedDate holds [page index, day of month].
            calendarView.selectedDate.let { selectedDate ->
                selectedDate[0] = CalendarDateUtil.getPosition(it[0], it[1], calendarView.startDate[0], calendarView.startDate[1])
                selectedDate[1] = it[2]
            }
        }
        // Multi-choice mode starts with empty mark collections.
        if (calendarView.config.mode == 1) {
            calendarView.markedDates = HashSet()
            calendarView.dayMarks = SparseArray()
        }
        // The page is set before the pager listener is registered below.
        calendarView.setPage(calendarView.initialPage, true)
        calendarView.attachHelper(CalendarPagerHelper(calendarView))

        calendarView.setOnPagerChangeListener { position, date ->
            Log.e("position", position.toString())
            // While a title tap or the picker dialog drives the pager, page changes must not
            // overwrite the date the user picked. The page is still recorded, so the next swipe
            // takes its direction from the picked month.
            if (isClickOrDialog) {
                currentPosition = position
                return@setOnPagerChangeListener
            }
            // The new page is compared with the last recorded one to tell a backward swipe from a
            // forward one. A report of the same page selects nothing.
            if (position < currentPosition) {
                setDateDefault(date[0], date[1], "past")
            } else if (position > currentPosition) {
                setDateDefault(date[0], date[1], "future")
            }

            currentPosition = position
        }
        calendarView.setOnSingleChooseListener { _, day ->
            calendarView.selectDate(day.ymd[0], day.ymd[1], day.ymd[2])
            dealData(day.ymd[0], day.ymd[1], day.ymd[2])
        }

        iv_today.setOnClickListener {
            // This does not set isClickOrDialog. Any page change it causes still goes through the
            // pager listener, which resets to today again when the new page is today's month.
            calendarView.resetToToday()
            dealData(today[0], today[1], today[2])
        }

        tv_title.setOnClickListener {
            // Set before the dialog opens. Only onDismiss clears it.
            isClickOrDialog = true
            showDialog()
        }

        iv_setting.setOnClickListener {
            MobclickAgent.onEvent(requireActivity(), "setting")
            startActivity<ProtectActivity>()
        }

        tv_week.setOnClickListener {
            MobclickAgent.onEvent(requireActivity(), "lunar")
            (activity as MainActivity).toWelfare(1)
        }
        // Fills the header with today before any interaction.
        dealData(today[0], today[1], today[2])
        // Each entry below goes through RxUtils.doubleClick and opens a fixed page with its own
        // title through WebHelper.
        RxUtils.doubleClick(ll_sm, object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebHelper.showWeb(requireActivity(),"https://pages.example/yishengbazixiangpi/index?channel=YOUR_CHANNEL_ID","一生八字")
            }
        })

        RxUtils.doubleClick(ll_ys, object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebHelper.showWeb(requireActivity(),"https://pages.example/mllhunianyuncheng/index?channel=YOUR_CHANNEL_ID","虎年运程")
            }
        })
        RxUtils.doubleClick(ll_hh, object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebHelper.showWeb(requireActivity(),"https://pages.example/liuyaoshengua/index?channel=YOUR_CHANNEL_ID","六爻神卦")
            }
        })
        RxUtils.doubleClick(ll_hy, object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebHelper.showWeb(requireActivity(),"https://pages.example/zhengyuanbanlv/index?channel=YOUR_CHANNEL_ID","正缘伴侣画像")
            }
        })
        RxUtils.doubleClick(ll_bzcy, object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebHelper.showWeb(requireActivity(),"https://pages.example/qiancaosi/index?channel=YOUR_CHANNEL_ID","浅草寺")
            }
        })
        RxUtils.doubleClick(ll_xmfx, object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebHelper.showWeb(requireActivity(),"https://pages.example/xingmingxiangpi/index?channel=YOUR_CHANNEL_ID","姓名详批")
            }
        })
        RxUtils.doubleClick(ll_hdxq, object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebHelper.showWeb(requireActivity(),"https://pages.example/huangdaxian/index?channel=YOUR_CHANNEL_ID","黄大仙签")
            }
        })
        RxUtils.doubleClick(ll_zy, object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebHelper.showWeb(requireActivity(),"https://pages.example/jingpinxingzuonianyun/index?channel=YOUR_CHANNEL_ID","星座年运")
            }
        })
    }

    // After paging to another month: today in the current month, otherwise the last day (past) or first day (future)
    private fun setDateDefault(year: Int, month: Int, type: String) {
        // Example: a backward swipe from April to March of a year other than today's selects 31
        // March. A forward swipe into that month selects 1 March. Any other type string does
        // nothing.
        if (today[0] == year && today[1] == month) {
            calendarView.resetToToday()
            dealData(today[0], today[1], today[2])
        } else {
            when (type) {
                "past" -> {
                    calendarView.selectDate(year, month,CalendarUtils.getLastDayOfMonth(year,month))
                    dealData(year,month,CalendarUtils.getLastDayOfMonth(year,month))
                }
                "future" -> {
                    calendarView.selectDate(year, month,1)
                    dealData(year,month,1)
                }
            }
        }
    }

    /**
     * The views are checked for null because this can run while the fragment's view is gone. In
     * that case the date fields are still updated.
     */
    private fun dealData(y: Int, m: Int, d: Int) {

        mYear = y
        mMonth = m
        mDay = d
        // The today button is hidden only while today itself is shown.
        if (today[0] == mYear && today[1] == mMonth && today[2] == mDay) {
            iv_today?.visibility = View.GONE
        } else {
            iv_today?.visibility = View.VISIBLE
        }
        // Returns before the lunar text is filled when the title view is missing.
        if (tv_title == null) return
        tv_title.text = "${mYear}年${mMonth}月"

        getLunarDate()
    }

    private fun getLunarDate() {
        // The first two parts returned are joined into the lunar day label.
        val lunar = LunarFormatter.getLunarParts(mYear, mMonth, mDay)
        if (tv_lunarDay == null) return
        tv_lunarDay.text = "${lunar[0]}${lunar[1]}"

        tv_week.text =
            "第${CalendarUtils.getNumberWeek(mYear, mMonth, mDay)}周 ${
                DateUtils.getWeek(
                    mYear,
                    mMonth,
                    mDay
                )
            } 宜忌"

        // The date string has no zero padding, for example 2024-3-5. It is parsed by DateUtil with
        // the pattern yyyy-MM-dd.
        val lunarDate = Lunar(DateUtil.strToDate("$mYear-$mMonth-$mDay", "yyyy-MM-dd"))
        tv_attributes.text = "${lunarDate.yearName}年 ${lunarDate.dayName}日[属${lunarDate.attribute}]"
    }




    private fun showDialog() {
        // activity!! throws if the fragment is not attached. The dialog starts at the date
        // currently shown.
        calendarSelectDialog = CalendarSelectDialog(activity!!, mYear, mMonth, mDay)
        calendarSelectDialog?.setOnSelectButtonListener(object : CalendarSelectDialog.OnSelectButtonListener {
            override fun toDay() {
                // Both dialog callbacks finish in dealData, the same as a direct tap.
                calendarView.resetToToday()
                dealData(today[0], today[1], today[2])
            }

            override fun toDate(year: Int, month: Int, day: Int) {
                calendarView.selectDate(year, month, day)
                dealData(year, month, day)
            }

        })
        // The fragment is its own dismiss listener, so isClickOrDialog is cleared whenever the
        // dialog closes, whether or not a date was chosen.
        calendarSelectDialog?.setOnDismissListener(this)
        calendarSelectDialog?.show()
    }

    override fun onDismiss(dialog: DialogInterface) {
        isClickOrDialog = false
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
