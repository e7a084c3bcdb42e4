/*
 * Renders one row of a daily air-quality forecast. Position 0 is labelled yesterday, position 1 is
 * labelled today, and later positions are labelled by weekday from the item's date. Only the today
 * row is fully opaque and gets the highlight background, and the others are drawn at half alpha.
 * The value field drives the badge background, text and color through WeatherTools, as in the
 * hourly adapter.
 */
package com.rs.calendar.portable.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.weather.MojiAqiForecastBean
import com.rs.calendar.portable.util.DateUtil
import com.rs.calendar.portable.util.DateUtils
import com.rs.calendar.portable.util.WeatherTools

class QBWNLAqi5DayAdapter : BaseQuickAdapter<MojiAqiForecastBean, BaseViewHolder>(R.layout.item_qbwnl_aqi_5day) {
    override fun convert(holder: BaseViewHolder, item: MojiAqiForecastBean) {
        holder.itemView.alpha=if (holder.adapterPosition==1)1f else 0.5f
        when(holder.adapterPosition){
            0->{
                // Each branch sets the background, either to a resource or to 0. A recycled row
                // therefore never keeps a highlight it drew for another position.
                holder.setBackgroundResource(R.id.layout_bg,0)
                holder.setText(R.id.tv_week, "昨天")
            }
            1->{
                holder.setBackgroundResource(R.id.layout_bg,R.mipmap.img_weather_day_bg)
                holder.setText(R.id.tv_week, "今天")
            }
            else->{
                holder.setBackgroundResource(R.id.layout_bg,0)
                holder.setText(R.id.tv_week, DateUtils.getWeekDay(item.date))

            }


        }
        // item.date must match yyyy-MM-dd. It is reparsed and shown as month/day, so the fifth of
        // March becomes 03/05.
        holder.setText(R.id.tv_date, DateUtil.toLocaleString(DateUtil.strToDate(item.date,"yyyy-MM-dd"),"MM/dd"))
        holder.setText(R.id.tv_aqi, item.value.toString())
        holder.setBackgroundResource(R.id.text_air_quality,WeatherTools.getAqiIndexBg(item.value))
        holder.setText(R.id.text_air_quality,WeatherTools.getAirQualityText(item.value,1))
        holder.setTextColor(R.id.text_air_quality,WeatherTools.getAqiIndexColor(item.value))



    }
}
