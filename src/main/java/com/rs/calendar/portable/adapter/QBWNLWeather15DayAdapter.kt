/*
 * Binds one day of a multi-day forecast: the date as MM/dd, the weather text, a temperature range
 * and an optional air-level block. The label, the icon mapping and the dimming depend on
 * item.type. Type 1 lists today first. Type 2 lists yesterday first, at half alpha, and today
 * second. Each type has its own WeatherTools icon lookup for iconDay.
 */
package com.rs.calendar.portable.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.Weather15DayBean
import com.rs.calendar.portable.util.DateUtil
import com.rs.calendar.portable.util.WeatherTools

class QBWNLWeather15DayAdapter : BaseQuickAdapter<Weather15DayBean, BaseViewHolder>(R.layout.item_qbwnl_15_days_weather) {
    override fun convert(holder: BaseViewHolder, item: Weather15DayBean) {
        holder.setText(R.id.tv_day_date,DateUtil.getWeatherDate(item.time,"MM/dd"))
        holder.setText(R.id.tv_weather_text,item.weatherText1)
        // min and max put the two temperatures in order, so the range always reads low to high.
        // For example, day 18 and night 25 shows 18~25°.
        holder.setText(R.id.tv_temp_range,"${Math.min(item.tempNight,item.tempDay)}~${Math.max(item.tempNight,item.tempDay)}°")
        // A null airLevel hides the whole AQI block. Otherwise the level string is shown and
        // colored by the getAqiIndexColor overload that takes it.
        if (item.airLevel==null){
            holder.getView<LinearLayout>(R.id.layout_aqi).visibility=View.GONE
        }else{
            holder.getView<LinearLayout>(R.id.layout_aqi).visibility=View.VISIBLE
            holder.setText(R.id.text_air_level,item.airLevel)
            holder.getView<TextView>(R.id.text_air_level).setTextColor(WeatherTools.getAqiIndexColor(item.airLevel!!))
        }
        // Any type other than 1 or 2 sets neither the weekday label nor the icon.
        when(item.type){
            1->{
                //和风天气
                if (holder.adapterPosition==0){
                    holder.setText(R.id.text_week,"今天")
                }else{
                    holder.setText(R.id.text_week,item.weekDay)
                }
                holder.setImageResource(R.id.iv_weather_icon, WeatherTools.getHFWeatherIcon(item.iconDay))
            }
            2->{
                //墨迹天气
                when{
                    // Every type-2 branch sets alpha, so a recycled row loses any dimming it had
                    // at position 0.
                    holder.adapterPosition==0->{
                        holder.itemView.alpha=0.5f
                        holder.setText(R.id.text_week,"昨天")
                    }
                    holder.adapterPosition==1->{
                        holder.itemView.alpha=1f
                        holder.setText(R.id.text_week,"今天")
                    }
                    else->{
                        holder.itemView.alpha=1f
                        holder.setText(R.id.text_week,item.weekDay)
                    }
                }

                holder.setImageResource(R.id.iv_weather_icon, WeatherTools.getMojiWeatherIcon(item.iconDay))
            }
        }
    }
}
