package com.rs.calendar.portable.bean.weather

/**
 * One hour of the 和风 24-hour forecast; temperature in °C, the time ISO-8601 with offset.
 */
class HFHourlyBean {
    var dateTime: String? = null
    var iconPhrase: String? = null
    var weatherIcon = 0
    var temperature = 0.0
    var windDirection: String? = null
    var windLevel: String? = null
}
