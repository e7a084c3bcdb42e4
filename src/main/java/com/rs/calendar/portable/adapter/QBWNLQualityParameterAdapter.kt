/*
 * Binds one pollutant row showing its name, its type, its concentration in μg/m³ and its status
 * text. The progress bar's drawable is chosen from the status. Six status strings are matched,
 * from 优 and 良 through light, medium and heavy pollution to severe pollution, and each maps to its
 * own progress_rectangle drawable.
 */
package com.rs.calendar.portable.adapter

import android.widget.ProgressBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.QualityParameterBean

class QBWNLQualityParameterAdapter : BaseQuickAdapter<QualityParameterBean, BaseViewHolder>(R.layout.item_quality_parameter) {
    override fun convert(holder: BaseViewHolder, item: QualityParameterBean) {
        holder.setText(R.id.text_name, item.name)
        holder.setText(R.id.text_air_quality, item.type)
        // The value is appended to the unit as is, so a value of 35 reads 35μg/m³ and keeps
        // whatever formatting the value already has.
        holder.setText(R.id.text_value, "${item.value}μg/m³")
        holder.setText(R.id.tv_desc, item.status)
        // A status outside the six matched strings leaves the bar's drawable unchanged. A recycled
        // row then keeps the bar style of the row it showed before.
        when (item.status) {
            "优" -> {
                holder.getView<ProgressBar>(R.id.progress_bar).progressDrawable = context.resources.getDrawable(R.drawable.progress_rectangle_green)
            }
            "良" -> {
                holder.getView<ProgressBar>(R.id.progress_bar).progressDrawable = context.resources.getDrawable(R.drawable.progress_rectangle_yellow)
            }
            "中度污染" -> {
                holder.getView<ProgressBar>(R.id.progress_bar).progressDrawable = context.resources.getDrawable(R.drawable.progress_rectangle_red_deep)
            }
            "严重污染" -> {
                holder.getView<ProgressBar>(R.id.progress_bar).progressDrawable = context.resources.getDrawable(R.drawable.progress_rectangle_red)
            }
            "轻度污染" -> {
                holder.getView<ProgressBar>(R.id.progress_bar).progressDrawable = context.resources.getDrawable(R.drawable.progress_rectangle_red_l)
            }
            "重度污染" -> {
                holder.getView<ProgressBar>(R.id.progress_bar).progressDrawable = context.resources.getDrawable(R.drawable.progress_rectangle_red_m)
            }
        }
    }
}
