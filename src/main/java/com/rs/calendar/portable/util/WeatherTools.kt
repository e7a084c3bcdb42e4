package com.rs.calendar.portable.util

import android.graphics.Color
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.ConditionBean
import com.rs.calendar.portable.bean.DesktopWeatherBean
import com.rs.calendar.portable.bean.ForecastBean
import com.rs.calendar.portable.bean.Weather15DayBean
import com.rs.calendar.portable.bean.Weather24HBean
import com.rs.calendar.portable.bean.weather.Weather
import com.rs.calendar.portable.service.FrontNotify

/**
 * Weather icons per source (type 1 = 和风, 2 = 墨迹), AQI and pollutant levels with their texts, colours
 * and backgrounds, and the rows and desktop weather built from a [Weather].
 */
object WeatherTools {

    private const val ISO = "yyyy-MM-dd'T'HH:mm:ssXXX"

    private val LEVELS = arrayOf("优", "良", "轻度污染", "中度污染", "重度污染", "严重污染")
    private val SHORT = arrayOf("优", "良", "轻度", "中度", "重度", "严重")
    private val TIPS = arrayOf(
        "空气很好，可以外出活动，呼吸新鲜空气",
        "空气质量可以接受，极少数敏感人群应减少户外活动",
        "儿童、老年人及心脏病、呼吸系统疾病患者应减少长时间、高强度的户外锻炼",
        "儿童、老年人及心脏病、呼吸系统疾病患者避免长时间、高强度的户外锻炼，一般人群适量减少户外运动",
        "儿童、老年人和心脏病、肺病患者应停留在室内，停止户外运动，一般人群减少户外运动",
        "儿童、老年人和病人应停留在室内，避免体力消耗，一般人群避免户外活动"
    )
    private val COLORS = arrayOf("#2F8FE0", "#3DA94F", "#E8891C", "#B8741F", "#C0392B", "#8E44AD")
    private val BGS = intArrayOf(
        R.mipmap.rounded_corners_blue_transparent_2dp, R.mipmap.rounded_corners_green_transparent_2dp,
        R.mipmap.rounded_corners_orange_transparent_2dp, R.mipmap.rounded_corners_orange_ochre_transparent_2dp,
        R.mipmap.rounded_corners_brick_red_transparent_2dp, R.mipmap.rounded_corners_purple_transparent_2dp
    )

    // Upper bounds of the levels 优 … 重度污染 (above the last: 严重污染); those of the pollutants are the
    // scales that AirQualityDetailActivity draws.
    private val AQI = intArrayOf(50, 100, 150, 200, 300)
    private val PM2_5 = intArrayOf(35, 75, 115, 150, 250)
    private val PM10 = intArrayOf(50, 150, 250, 350, 420)
    private val SO2 = intArrayOf(50, 150, 475, 800, 1600)
    private val NO2 = intArrayOf(100, 200, 700, 1200, 2340)
    private val O3 = intArrayOf(160, 200, 300, 400, 800)
    private val CO = intArrayOf(5, 10, 35, 60, 90)

    /** 0 = 优 … 5 = 严重污染; a value on a bound belongs to the lower level. */
    private fun level(value: Int, bounds: IntArray): Int {
        val i = bounds.indexOfFirst { value <= it }
        return if (i < 0) 5 else i
    }

    /** style 1 gives the short form of the small labels ("轻度" for "轻度污染"). */
    private fun text(level: Int, style: Int) = if (style == 1) SHORT[level] else LEVELS[level]

    fun getAirQualityText(aqi: Int, style: Int = 0) = text(level(aqi, AQI), style)

    fun getAqiTipContent(aqi: Int) = TIPS[level(aqi, AQI)]

    fun getAqiIndexBg(aqi: Int) = BGS[level(aqi, AQI)]

    fun getAqiIndexColor(aqi: Int) = Color.parseColor(COLORS[level(aqi, AQI)])

    /** The colour of a level text such as "良"; an unknown text gets that of 优. */
    fun getAqiIndexColor(level: String) =
        Color.parseColor(COLORS[maxOf(0, LEVELS.indexOf(level), SHORT.indexOf(level))])

    fun getPM2_5Status(value: Int, style: Int = 0) = text(level(value, PM2_5), style)

    fun getPM10Status(value: Int, style: Int = 0) = text(level(value, PM10), style)

    fun getSo2Status(value: Int, style: Int = 0) = text(level(value, SO2), style)

    fun getNo2Status(value: Int, style: Int = 0) = text(level(value, NO2), style)

    fun getO3Status(value: Int, style: Int = 0) = text(level(value, O3), style)

    fun getCOStatus(value: Int, style: Int = 0) = text(level(value, CO), style)

    /** 和风 weather codes to icons: 1–5 sunny, 6–7 cloudy, 8 and 11 overcast or fog, 12–18 rain, 19–29 snow, 33+ by night. */
    fun getHFWeatherIcon(code: Int) = when (code) {
        in 1..5, 33, 34 -> R.mipmap.icon_wt_sunny
        8, 11 -> R.mipmap.icon_wt_overcast
        in 12..18, in 39..42 -> R.mipmap.icon_wt_rain
        in 19..29, 43, 44 -> R.mipmap.icon_wt_snow
        else -> R.mipmap.icon_wt_cloudy
    }

    /** 墨迹 condition ids to icons: 0 sunny, 1 cloudy, 2 overcast, 3–12 rain, 13–17 snow. */
    fun getMojiWeatherIcon(code: Int) = when (code) {
        0, 30 -> R.mipmap.icon_wt_sunny
        2 -> R.mipmap.icon_wt_overcast
        in 3..12 -> R.mipmap.icon_wt_rain
        in 13..17 -> R.mipmap.icon_wt_snow
        else -> R.mipmap.icon_wt_cloudy
    }

    /** °F (和风 daily values) to whole °C, cut toward zero as LifeIndexDialog does. */
    private fun toCelsius(f: Double) = ((f - 32) / 1.8).toInt()

    fun get24Hours(weather: Weather): MutableList<Weather24HBean> = if (weather.type == 1) {
        weather.hfHourly.orEmpty().map {
            Weather24HBean(DateUtil.dateToStr(DateUtil.strToDate(it.dateTime, ISO), "HH"), it.iconPhrase,
                it.weatherIcon, it.temperature, it.windDirection, it.windLevel, 1)
        }.toMutableList()
    } else {
        weather.mojiHourly.orEmpty().map {
            Weather24HBean(it.hour, it.condition, it.iconDay, it.temp?.toDoubleOrNull() ?: 0.0, it.windDir, it.windlevel, 2)
        }.toMutableList()
    }

    fun get15Days(weather: Weather): MutableList<Weather15DayBean> = if (weather.type == 1) {
        weather.hfDaily?.dailyForecasts.orEmpty().map {
            Weather15DayBean(it.date, DateUtils.getWeekDay(it.date?.take(10)), it.day?.iconPhrase, it.day?.icon ?: 0,
                toCelsius(it.temperature!!.maximum!!.value), toCelsius(it.temperature!!.minimum!!.value), null, 1)
        }.toMutableList()
    } else {
        weather.mojiForecast.orEmpty().map { day ->
            val aqi = weather.mojiAqiForecast?.firstOrNull { it.date == day.predictDate }
            Weather15DayBean(day.predictDate, DateUtils.getWeekDay(day.predictDate), day.conditionDay, day.conditionIdDay,
                day.tempDay?.toIntOrNull() ?: 0, day.tempNight?.toIntOrNull() ?: 0, aqi?.let { getAirQualityText(it.value) }, 2)
        }.toMutableList()
    }

    /** The current conditions of [area] and the days from today on, icons as resources. */
    fun getDesktopWeather(weather: Weather, area: String?, isLocation: Boolean): DesktopWeatherBean {
        val condition = ConditionBean()
        condition.address = area ?: ""
        condition.isLocation = isLocation
        if (weather.type == 1) {
            weather.hfCondition?.let {
                condition.weatherIcon = getHFWeatherIcon(it.weatherIcon)
                condition.temp = it.temperature.toInt().toString()
                condition.weatherText = it.weatherText ?: ""
                condition.time = DateUtil.dateToStr(DateUtil.strToDate(it.localObservationDateTime, ISO), "HH:mm")
            }
            condition.airQualityIndex = weather.hfAirquality?.index ?: 0
        } else {
            weather.mojiCondition?.let {
                condition.weatherIcon = getMojiWeatherIcon(it.icon)
                condition.temp = it.temp ?: ""
                condition.weatherText = it.condition ?: ""
                condition.time = it.updatetime ?: ""
            }
            condition.airQualityIndex = weather.mojiAqi?.value?.toIntOrNull() ?: 0
        }
        val bean = DesktopWeatherBean()
        bean.condition = condition
        // 墨迹 days start yesterday
        bean.forecast = get15Days(weather).drop(if (weather.type == 2) 1 else 0).map {
            ForecastBean().apply {
                weatherIcon = if (it.type == 1) getHFWeatherIcon(it.iconDay) else getMojiWeatherIcon(it.iconDay)
                time = DateUtil.getWeatherDate(it.time, "MM/dd")
                temp = "${minOf(it.tempDay, it.tempNight)}~${maxOf(it.tempDay, it.tempNight)}°"
            }
        }
        return bean
    }

    /** The desktop weather (and so the notification) becomes that of the default city. */
    fun setDesktopWeather(weather: Weather, area: String?, isLocation: Boolean) {
        FrontNotify.desktopWeather = getDesktopWeather(weather, area, isLocation)
    }
}
