package com.rs.calendar.portable.bean

/**
 * One row of the 15-day list; type 1 = 和风 (starts today), 2 = 墨迹 (starts yesterday). iconDay is the
 * source's weather code, temperatures in °C, airLevel null when the day has no AQI.
 */
class Weather15DayBean(
    var time: String? = null,
    var weekDay: String? = null,
    var weatherText1: String? = null,
    var iconDay: Int = 0,
    var tempDay: Int = 0,
    var tempNight: Int = 0,
    var airLevel: String? = null,
    var type: Int = 0
)
