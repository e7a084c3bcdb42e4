/*
 * Each row builds a DateParts and a DayInfo from the same Date. The solar line joins year, month
 * and day with 年, 月 and 日, the week line prefixes 周, and the lunar line joins the month and day
 * names with 月.
 */
package com.rs.calendar.portable.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.calendar.portable.R

import java.util.Date

import lib.calendar.lunar.DateParts
import lib.calendar.lunar.DayInfo

/**
 * One found day a row: solar date, week day and lunar date.
 */
class QBWNLYJAdapter : BaseQuickAdapter<Date, BaseViewHolder>(R.layout.item_yj_day) {
    override fun convert(holder: BaseViewHolder, item: Date) {
        val parts = DateParts(item)
        val lunar = DayInfo(item)
        holder.setText(R.id.tv_date, "${parts.year}年${parts.month}月${parts.day}日")
        holder.setText(R.id.tv_week, "周${parts.weekName()}")
        holder.setText(R.id.tv_lunar, "${lunar.monthName()}月${lunar.dayName()}")
    }
}
