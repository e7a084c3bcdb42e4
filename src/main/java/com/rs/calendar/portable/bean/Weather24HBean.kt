package com.rs.calendar.portable.bean

/**
 * One row of the 24-hour list; time is the hour of day ("08"), tem in °C, weatherIcon the source's
 * weather code for type 1 = 和风 or 2 = 墨迹.
 */
class Weather24HBean(
    var time: String? = null,
    var weather: String? = null,
    var weatherIcon: Int = 0,
    var tem: Double = 0.0,
    var windDirection: String? = null,
    var windLevel: String? = null,
    var type: Int = 0
)
