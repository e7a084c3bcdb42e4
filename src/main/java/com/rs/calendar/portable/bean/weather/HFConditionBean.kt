package com.rs.calendar.portable.bean.weather

/**
 * 和风 current conditions; temperature in °C, the time ISO-8601 with offset.
 */
class HFConditionBean {
    var localObservationDateTime: String? = null
    var weatherText: String? = null
    var weatherIcon = 0
    var temperature = 0.0
}
