package com.rs.calendar.portable.bean.weather

/**
 * One hour of the 和风 AQI of the last 24 hours (the list ends with the current hour).
 */
class HFAirquality1dayBean {
    var date: String? = null
    var index = 0
}
