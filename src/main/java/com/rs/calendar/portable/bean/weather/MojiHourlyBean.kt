package com.rs.calendar.portable.bean.weather

/**
 * One hour of the 墨迹 24-hour forecast; hour is the hour of day ("13"), temp in °C.
 */
class MojiHourlyBean {
    var hour: String? = null
    var condition: String? = null
    var iconDay = 0
    var temp: String? = null
    var windDir: String? = null
    var windlevel: String? = null
}
