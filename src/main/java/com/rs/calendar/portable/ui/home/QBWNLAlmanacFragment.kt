/*
 * Fills the almanac screen from the lunar calendar library for the current moment. It shows the
 * solar and lunar date, the year, month and day 干支, the day's 宜, 忌, 冲 and 煞, and a one-line
 * summary of the twelve 时辰. initData builds one TimeParameterBean per 时辰 into hours. Tapping the
 * summary passes that list to QBWNLHourYJDetailActivity, and the 宜忌 search opens
 * QBWNLYJSearchActivity.
 */
package com.rs.calendar.portable.ui.home

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView

import com.nlf.calendar.Solar
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.TimeParameterBean
import com.rs.calendar.portable.ui.base.BaseFragment
import com.rs.calendar.portable.util.StatusBarUtil

import java.util.Calendar

/**
 * 黄历: today's almanac, the twelve 时辰 (tap → hourly 宜忌) and the 宜忌 search entry.
 */
class QBWNLAlmanacFragment : BaseFragment() {

    /**
     * Null until initData runs; BaseFragment runs initView and then initData in the same
     * onViewCreated, so it is set before any tap can reach the listener.
     */
    private var hours: ArrayList<TimeParameterBean>? = null

    override fun setLayoutResId(): Int {
        return R.layout.fragment_almanac
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_almanac_top))
        requireView().findViewById<TextView>(R.id.tv_hours).setOnClickListener {
            QBWNLHourYJDetailActivity.actionStart(requireActivity(), hours)
        }
        requireView().findViewById<TextView>(R.id.tv_yj_search).setOnClickListener {
            startActivity(Intent(requireActivity(), QBWNLYJSearchActivity::class.java))
        }
    }

    override fun initData() {
        // Takes the device's current time and zone, so the screen shows the day at the moment the
        // view was created.
        val solar = Solar.fromCalendar(Calendar.getInstance())
        val lunar = solar.lunar
        val view = requireView()
        view.findViewById<TextView>(R.id.tv_solar).text =
            "${solar.year}年${solar.month}月${solar.day}日 星期${solar.weekInChinese}"
        view.findViewById<TextView>(R.id.tv_lunar).text = "${lunar.monthInChinese}月${lunar.dayInChinese}"
        view.findViewById<TextView>(R.id.tv_ganzhi).text =
            "${lunar.yearInGanZhi}年 ${lunar.monthInGanZhi}月 ${lunar.dayInGanZhi}日 属${lunar.yearShengXiao}"
        view.findViewById<TextView>(R.id.tv_yi).text = lunar.dayYi.joinToString(" ")
        view.findViewById<TextView>(R.id.tv_ji).text = lunar.dayJi.joinToString(" ")
        view.findViewById<TextView>(R.id.tv_chongsha).text = "冲${lunar.dayChongDesc} 煞${lunar.daySha}"
        // The first twelve LunarTimes are 子 (00:00-00:59) through 亥; the thirteenth is the late 子.
        hours = ArrayList(lunar.times.take(12).map {
            // Arguments are positional. The 时辰's 干 and 支, its luck, its time range, 冲煞, the four
            // god directions, and last its 宜 and 忌 lists.
            TimeParameterBean(
                it.gan, it.zhi, it.tianShenLuck, "${it.minHm}-${it.maxHm}",
                "冲${it.chongShengXiao} 煞${it.sha}", "财神${it.positionCaiDesc}", "喜神${it.positionXiDesc}",
                "福神${it.positionFuDesc}", "阳贵${it.positionYangGuiDesc}", it.yi, it.ji
            )
        })
        // Joins the twelve entries with two spaces between them, in order from 子 to 亥.
        view.findViewById<TextView>(R.id.tv_hours).text = hours!!.joinToString("  ") { "${it.hour}${it.type}" }
    }
}
