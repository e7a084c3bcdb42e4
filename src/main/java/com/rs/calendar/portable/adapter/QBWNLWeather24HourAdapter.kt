/*
 * Binds one hourly weather row: condition text, temperature truncated to whole degrees, wind
 * direction and wind level, then the time label and highlight. For type 1, the first row is
 * labelled now only when its hour equals the current HH. For type 2, a first row holding the
 * previous hour is dimmed, and whichever of the first two rows holds the current hour is labelled
 * now on a grey background. All other rows show their hour on white.
 */
package com.rs.calendar.portable.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.Weather24HBean
import com.rs.calendar.portable.util.DateUtil
import com.rs.calendar.portable.util.WeatherTools

import java.util.Date

class QBWNLWeather24HourAdapter : BaseQuickAdapter<Weather24HBean, BaseViewHolder>(R.layout.item_qbwnl_24h_weather) {
    override fun convert(holder: BaseViewHolder, item: Weather24HBean) {
        holder.setText(R.id.tv_weather, item.weather)
        // toInt truncates toward zero, so 23.7 shows as 23° and -1.5 shows as -1°.
        holder.setText(R.id.tv_temp, "${item.tem.toInt()}°")
        holder.setText(R.id.tv_wind_direction, "${item.windDirection}风")
        holder.setText(R.id.tv_wind_level, "${item.windLevel}级")
        when (item.type) {
            1 -> {
                holder.setImageResource(R.id.iv_weather, WeatherTools.getHFWeatherIcon(item.weatherIcon))
                // The comparison is between strings, so item.time must use the same two-digit form
                // as HH, for example 09 rather than 9.
                if (holder.adapterPosition == 0 && DateUtil.dateToStr(Date(),"HH") == item.time) {
                    holder.setText(R.id.tv_time, "现在")
                    holder.setBackgroundColor(R.id.layout_weather_bg, Color.parseColor("#f4f4f4"))
                } else {
                    holder.setText(R.id.tv_time, "${item.time}时")
                    holder.setBackgroundColor(R.id.layout_weather_bg, Color.parseColor("#ffffff"))
                }


            }
            2 -> {
                holder.setImageResource(R.id.iv_weather, WeatherTools.getMojiWeatherIcon(item.weatherIcon))
                if (holder.adapterPosition == 0) {
                    // item.time must be a numeric hour string, or toInt throws. A first row whose
                    // hour plus one equals now is the previous hour and is dimmed. For example, at
                    // 14, time 13 matches, and at 0, time 23.
                    if (DateUtil.dateToStr(Date(),"HH").toInt()==(item.time!!.toInt()+1)%24){
                        //上一小时 半透明
                        holder.setText(R.id.tv_time, "${item.time}时")
                        holder.setBackgroundColor(R.id.layout_weather_bg, Color.parseColor("#ffffff"))
                        holder.itemView.alpha=0.5f
                        return
                    }
                }
                // Both rows 0 and 1 are checked because the current hour sits at row 0 when the
                // list starts at now, and at row 1 when the previous hour comes first.
                if (holder.adapterPosition == 1 || holder.adapterPosition==0) {
                    if (DateUtil.dateToStr(Date(),"HH").toInt()==item.time!!.toInt()){
                        //现在
                        holder.itemView.alpha=1f
                        holder.setText(R.id.tv_time, "现在")
                        holder.setBackgroundColor(R.id.layout_weather_bg, Color.parseColor("#f4f4f4"))
                        return
                    }
                }
                // Reaching this point means neither special case matched. Alpha is reset to 1
                // because a recycled row may still carry the dimming from the previous-hour case.
                holder.itemView.alpha=1f
                holder.setText(R.id.tv_time, "${item.time}时")
                holder.setBackgroundColor(R.id.layout_weather_bg, Color.parseColor("#ffffff"))
            }
        }
    }
}
