/*
 * One forecast entry holding an icon id, time text and temperature text, all printed by toString.
 */
package com.rs.calendar.portable.bean

class ForecastBean{
    var weatherIcon = 0
    var time = ""
    var temp = ""

    override fun toString(): String {
        return "ForecastBean(weatherIcon=$weatherIcon, time=$time, temp=$temp)"
    }
}
