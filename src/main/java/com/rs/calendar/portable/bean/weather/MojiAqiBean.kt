package com.rs.calendar.portable.bean.weather

/**
 * 墨迹 current air quality as text: the AQI, the six pollutants, pubtime in epoch milliseconds.
 */
class MojiAqiBean {
    var value: String? = null
    var pubtime: String? = null
    var pm25C: String? = null
    var pm10C: String? = null
    var so2C: String? = null
    var no2C: String? = null
    var o3C: String? = null
    var coC: String? = null
}
