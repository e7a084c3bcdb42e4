package com.rs.calendar.portable.bean.weather

/**
 * One day of the 墨迹 forecast, which starts yesterday; temperatures in °C as text.
 */
class MojiForecastBean {
    var predictDate: String? = null
    var conditionDay: String? = null
    var conditionIdDay = 0
    var tempDay: String? = null
    var tempNight: String? = null
}
