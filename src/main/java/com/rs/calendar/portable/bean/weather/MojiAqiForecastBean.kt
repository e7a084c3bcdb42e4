package com.rs.calendar.portable.bean.weather

/**
 * One day of the 墨迹 AQI forecast, which starts yesterday; date "yyyy-MM-dd".
 */
class MojiAqiForecastBean {
    var date: String? = null
    var value = 0
}
