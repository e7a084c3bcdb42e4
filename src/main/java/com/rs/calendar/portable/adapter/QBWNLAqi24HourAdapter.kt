/*
 * Renders one row per hourly air-quality entry. The row at position 23 is treated as the current
 * hour and highlighted, and every other row is dimmed. The index value drives the number, the
 * badge background, the quality text and its color through WeatherTools, so one index gives a
 * matching set.
 */
package com.rs.calendar.portable.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.weather.HFAirquality1dayBean
import com.rs.calendar.portable.util.DateUtils
import com.rs.calendar.portable.util.WeatherTools

class QBWNLAqi24HourAdapter : BaseQuickAdapter<HFAirquality1dayBean,BaseViewHolder>(R.layout.item_qbwnl_aqi_hour) {
    override fun convert(holder: BaseViewHolder, item: HFAirquality1dayBean) {
        // Alpha and background are set on every bind because a recycled row keeps the values from
        // its last bind.
        holder.itemView.alpha=if (holder.adapterPosition==23)1f else 0.5f
        if (holder.adapterPosition==23){
            holder.setBackgroundResource(R.id.layout_bg,R.mipmap.img_weather_day_bg)
            holder.setText(R.id.text_hour,"现在")
        }else{
            holder.setBackgroundResource(R.id.layout_bg,0)
            // The date is parsed with an ISO-8601 offset pattern and reformatted to its two-digit
            // hour, so an entry at 09:00 shows as 09时.
            holder.setText(R.id.text_hour, "${DateUtils.dateToStr(DateUtils.strToDate(item.date,"yyyy-MM-dd'T'HH:mm:ssXXX"),"HH")}时")

        }
        holder.setText(R.id.text_aqi_value,item.index.toString())
        holder.setBackgroundResource(R.id.text_air_quality,WeatherTools.getAqiIndexBg(item.index))
        holder.setText(R.id.text_air_quality,WeatherTools.getAirQualityText(item.index,1))
        holder.setTextColor(R.id.text_air_quality,WeatherTools.getAqiIndexColor(item.index))

    }
}
