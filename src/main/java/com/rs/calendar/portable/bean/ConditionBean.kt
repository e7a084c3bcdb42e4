/*
 * Holds current weather for one address: icon id, temperature, text, time, location flag and
 * air-quality index.
 */
package com.rs.calendar.portable.bean

class ConditionBean {
    var address = ""
    var weatherIcon = 0
    var temp = ""
    var weatherText = ""
    var time = ""
    var isLocation: Boolean? = false
    var airQualityIndex = 0

    /**
     * Prints all seven fields in declaration order, which helps when logging.
     */
    override fun toString(): String {
        return "ConditionBean(address=$address, weatherIcon=$weatherIcon, temp=$temp, weatherText=$weatherText, time=$time, isLocation=$isLocation, airQualityIndex=$airQualityIndex)"
    }
}
