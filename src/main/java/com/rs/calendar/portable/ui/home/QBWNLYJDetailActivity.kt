/*
 * Finds the days between a start and an end date whose lunar almanac entries contain one given
 * activity, as 宜 when type is 1 and as 忌 otherwise, and lists them under a count header. The
 * intent extras fix type and content. initView sets the range to today through 90 days later and
 * then calls initTime and search. initTime draws both date labels and caches their year, month and
 * day for the dialogs. search walks the range, filters each day and pushes the matches to the
 * adapter. The two date dialogs and the weekend switch change startDate, endDate or isShowWeekend,
 * then call initTime before search, so the labels, the dialog presets and the list stay in step.
 */
package com.rs.calendar.portable.ui.home

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rs.calendar.portable.R
import com.rs.calendar.portable.adapter.QBWNLYJAdapter
import com.rs.calendar.portable.dialog.CalendarSelectDialog
import com.rs.calendar.portable.ui.base.BaseActivity
import com.rs.calendar.portable.util.DateUtil
import com.rs.calendar.portable.util.DateUtils
import com.rs.calendar.portable.util.RxUtils
import com.rs.calendar.portable.util.SpanUtils
import com.rs.calendar.portable.util.StatusBarUtil
import com.rs.calendar.portable.util.ToastUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import lib.calendar.lunar.DateParts
import lib.calendar.lunar.DayInfo

class QBWNLYJDetailActivity : BaseActivity() {
  /**
   * Read from the intent extra "type" with default 1; only the value 1 selects the dayYi() list,
   * and any other value selects dayJi().
   */
  var type = 1
  var content: String? = null
  private var startDate: Date? = null
  private var endDate: Date? = null
  /**
   * The year, month and day fields are rewritten by every initTime call and only preset the
   * dialogs. Their literal starting values are replaced in initView before any dialog can open.
   */
  private var startYear: Int = 2021
  private var startMonth: Int = 5
  private var startDay: Int = 20
  private var endYear: Int = 2021
  private var endMonth: Int = 8
  private var endDay: Int = 20
  /**
   * When true, search keeps only days whose weekIndex is 0 or 6.
   */
  var isShowWeekend = false
  private var startDateDialog: CalendarSelectDialog? = null

  private var endDateDialog: CalendarSelectDialog? = null
  /**
   * Replaced by a new list on every search and then handed to the adapter, so nothing is carried
   * over from an earlier range.
   */
  var dayList: MutableList<Date>? = null

  override fun setLayoutId(): Int {
    return 2131492908
  }

  var adapter: QBWNLYJAdapter? = null

  /**
   * startDate and endDate must be set before initTime and search run, because both read them
   * without a null check on the Date.
   */
  override fun initView(savedInstanceState: Bundle?) {
    type = intent.getIntExtra("type", 1)
    content = intent.getStringExtra("content")
    StatusBarUtil.setPaddingSmart(
      this,
      findViewById<RelativeLayout>(R.id.rl_top)
    )
    StatusBarUtil.darkMode(this, false)
    findViewById<ImageView>(R.id.iv_back).setOnClickListener {
      finish()
    }
    with(findViewById<TextView>(R.id.tv_yj_title)) {
      text = StringBuilder()
        .append(if (type == 1) "宜" else "忌")
        .append(content)
        .toString()
    }
    adapter = QBWNLYJAdapter()
    findViewById<RecyclerView>(R.id.rl_day).layoutManager =
      LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    findViewById<RecyclerView>(R.id.rl_day).isNestedScrollingEnabled =
      false
    findViewById<RecyclerView>(R.id.rl_day).adapter = adapter
    // Default range is today plus 90 days, which the inclusive walk in search covers as 91
    // calendar days.
    startDate = Date()
    val calendar = Calendar.getInstance()
    calendar.time = startDate
    calendar.add(Calendar.DATE, 90)
    endDate = calendar.time
    initTime()
    search()
    // Each date row opens a dialog preset to the bound it shows, using the fields cached by
    // initTime.
    RxUtils.doubleClick(
      findViewById<LinearLayout>(R.id
        .ll_start_time), object : RxUtils.OnEvent {
        override fun onEventClick() {
          showDialogStart()
        }
      }
    )
    RxUtils.doubleClick(
      findViewById<LinearLayout>(R.id
        .ll_end_time), object : RxUtils.OnEvent {
        override fun onEventClick() {
          showDialogEnd()
        }
      }
    )
    findViewById<Switch>(R.id.s_v).isChecked = false
    findViewById<Switch>(R.id.s_v).setSwitchTextAppearance(this, 2131821266)
    // Both branches differ only in the text appearance and the flag value. Both then redraw and
    // search again, so the list follows the switch at once.
    findViewById<Switch>(R.id.s_v)
      .setOnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked) {
          findViewById<Switch>(R.id.s_v).setSwitchTextAppearance(this, 2131821267)
          isShowWeekend = true
          initTime()
          search()
        } else {
          findViewById<Switch>(R.id.s_v).setSwitchTextAppearance(this, 2131821266)
          isShowWeekend = false
          initTime()
          search()
        }
      }
  }

  override fun initData() {}

  /**
   * Each label is built as year.month.day, then 周 with the week name, then the lunar month name, 月
   * and the lunar day name. The numeric part for 2021, 5 and 20 reads "2021.5.20".
   */
  private fun initTime() {
    val startParts = DateParts(startDate)
    startYear = startParts.year
    startMonth = startParts.month
    startDay = startParts.day
    val startLunar = DayInfo(startDate)
    with(findViewById<TextView>(R.id.tv_start_time)) {
      text = StringBuilder()
        .append(startYear).append('.').append(startMonth).append('.').append(startDay)
        .append(" 周").append(startParts.weekName()).append(' ')
        .append(startLunar.monthName()).append('月')
        .append(startLunar.dayName()).toString()
    }
    val endParts = DateParts(endDate)
    endYear = endParts.year
    endMonth = endParts.month
    endDay = endParts.day
    val endLunar = DayInfo(endDate)
    with(findViewById<TextView>(R.id.tv_end_time)) {
      text = StringBuilder()
        .append(endYear).append('.').append(endMonth).append('.').append(endDay)
        .append(" 周").append(endParts.weekName()).append(' ')
        .append(endLunar.monthName()).append('月')
        .append(endLunar.dayName()).toString()
    }
  }

  /**
   * Both callbacks replace startDate and never reject a pick; instead they pull endDate along. If
   * endDate's getDayInt value is more than 90 above the new start's or below it, endDate becomes
   * startDate plus 90 days. For example, picking a start after the current end moves the end to
   * the new start plus 90 days.
   */
  private fun showDialogStart() {
    startDateDialog = CalendarSelectDialog(
      this, startYear, startMonth, startDay
    )
    startDateDialog?.setOnSelectButtonListener(object : CalendarSelectDialog.OnSelectButtonListener {
      override fun toDay() {
        startDate = Date()
        if ((DateUtils.getDayInt(endDate) - DateUtils.getDayInt(
            startDate
          ) > 90) || DateUtils.getDayInt(endDate) < DateUtils.getDayInt(startDate)
        ) {
          val calendar = Calendar.getInstance()
          calendar.time = startDate
          calendar.add(Calendar.DATE, 90)
          endDate = calendar.time
        }
        initTime()
        search()
      }

      override fun toDate(
        year: Int,
        month: Int,
        day: Int
      ) {
        // The date text is built without zero padding, so year 2021, month 5 and day 3 give
        // "2021-5-3" before strToDate parses it.
        startDate = DateUtil.strToDate(
          "$year-$month-$day",
          "yyyy-MM-dd"
        )
        if (DateUtils.getDayInt(endDate) - DateUtils.getDayInt(
            startDate
          ) > 90 || DateUtils.getDayInt(endDate) < DateUtils.getDayInt(startDate)
        ) {
          val calendar = Calendar.getInstance()
          calendar.time = startDate
          calendar.add(Calendar.DATE, 90)
          endDate = calendar.time
        }
        initTime()
        search()
      }
    })
    startDateDialog?.setOnDismissListener {

    }

    startDateDialog?.show()
  }

  /**
   * Unlike the start dialog, this dialog never moves startDate; an unacceptable end is refused
   * with a toast, and endDate, the labels and the list are left unchanged.
   */
  private fun showDialogEnd() {
    endDateDialog = CalendarSelectDialog(
      this, endYear, endMonth, endDay
    )
    endDateDialog?.setOnSelectButtonListener(object :
      CalendarSelectDialog.OnSelectButtonListener {
      override fun toDay() {
        // Parsing the yyyy-MM-dd text with SimpleDateFormat yields the local midnight of today, so
        // the stored end carries no time of day.
        val todayText = DateUtil.toLocaleString(
          Date(),
          "yyyy-MM-dd"
        )
        val today =  SimpleDateFormat("yyyy-MM-dd").parse(todayText)
        // An interval over 90 days or below zero from startDate is refused; 0 through 90 is
        // accepted.
        if (DateUtil.getIntervalDaysByDate(
            startDate,
            today
          ) > 90
        ) {
          ToastUtils.showLong("抱歉，只能查询90天之内的信息，请重新选择")
        } else if (DateUtil.getIntervalDaysByDate(
            startDate,
            today
          ) < 0
        ) {
          ToastUtils.showLong("结束时间不能在开始时间之前，请重新选择")
        } else {
          endDate = today
          initTime()
          search()
        }
      }

      override fun toDate(
        year: Int,
        month: Int,
        day: Int
      ) {
        // The same 90-day limit applies here, but the before-start test compares getDayInt values
        // of the picked date and startDate.
        if (DateUtil.getIntervalDaysByDate(
            startDate,
            DateUtil.strToDate(
              "$year-$month-$day",
              "yyyy-MM-dd"
            )
          ) > 90
        ) {
          ToastUtils.showLong("抱歉，只能查询90天之内的信息，请重新选择")
        } else if (DateUtil.strToDate(
            "$year-$month-$day",
            "yyyy-MM-dd"
          ).let { DateUtils.getDayInt(it) < DateUtils.getDayInt(startDate) }
        ) {
          ToastUtils.showLong("结束时间不能在开始时间之前，请重新选择")
        } else {
          endDate = DateUtil.strToDate(
            "$year-$month-$day",
            "yyyy-MM-dd"
          )
          initTime()
          search()
        }
      }
    })
    endDateDialog?.setOnDismissListener {

    }

    endDateDialog?.show()
  }

  /**
   * The calendar starts one day before startDate, so the first add lands on startDate itself. The
   * walk stops once the current day's getDayInt value reaches endDate's. For a start on day 1 and
   * an end on day 3, the loop visits days 1, 2 and 3.
   */
  private fun search() {
    val calendar = Calendar.getInstance()
    calendar.time = startDate
    dayList = mutableListOf()
    calendar.add(Calendar.DATE, -1)
    // walks day by day from startDate through endDate
    while (DateUtils.getDayInt(endDate) > DateUtils.getDayInt(calendar.time)) {
      calendar.add(Calendar.DATE, 1)
      val day = calendar.time
      val dayInfo = DayInfo(day)
      // Type 1 matches content exactly against dayYi(), and any other type against dayJi().
      // The title and summary show 宜 for type 1 and 忌 otherwise.
      if (type == 1) {//宜
        if (isShowWeekend) {
          // keep only weekend days
          val week = dayInfo.weekIndex
          if (week != 0 && week != 6) {
            continue
          }
        }
        // The match is exact string equality against content. any stops at the first hit, so a day
        // is added at most once even if its list repeats the entry.
        if (dayInfo.dayYi().any { it == content }) {
          dayList!!.add(day)
        }
      } else {
        //忌
        if (isShowWeekend) {
          // keep only weekend days
          val week = dayInfo.weekIndex
          if (week != 0 && week != 6) {
            continue
          }
        }
        if (dayInfo.dayJi().any { it == content }) {
          dayList!!.add(day)
        }
      }
    }
    // A new header view is inflated on every search. The count is drawn in colour #F660A2 at font
    // size 17 between the fixed lead-in text and " 天".
    val view = LayoutInflater.from(this).inflate(2131492973, null, false)
    SpanUtils.with(view.findViewById<TextView>(R.id.tv))
      .append(
        "近期${if (type == 1) "宜" else "忌"}${content}的日子共有 "
      )
      .append(dayList!!.size.toString()).setForegroundColor(Color.parseColor("#F660A2")).setFontSize(
        17,
        true
      )
      .append(" 天")
      .create()

    // Clearing the frame first keeps repeated searches from stacking headers.
    findViewById<FrameLayout>(R.id.fl_content).removeAllViews()
    findViewById<FrameLayout>(R.id.fl_content).addView(
      view
    )
    // The adapter is created in initView before the first search, so the non-null assertion holds
    // on every call.
    adapter!!.setNewInstance(dayList)
  }


}
