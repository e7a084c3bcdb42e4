package com.rs.calendar.portable.bean.weather

/**
 * 和风 current air quality: the AQI and the six pollutants; the date ISO-8601 with offset.
 */
class HFAirqualityBean {
    var date: String? = null
    var index = 0
    var particulateMatter2_5 = 0
    var particulateMatter10 = 0
    var sulfurDioxide = 0
    var nitrogenDioxide = 0
    var ozone = 0
    var carbonMonoxide = 0
}
