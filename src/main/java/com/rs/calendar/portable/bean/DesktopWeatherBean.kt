/*
 * Pairs one current ConditionBean with a list of ForecastBean entries; toString relies on both
 * nested toStrings.
 */
package com.rs.calendar.portable.bean

class DesktopWeatherBean {
    var condition: ConditionBean? = null
    var forecast: List<ForecastBean>? = null

    override fun toString(): String {
        return "DesktopWeatherBean(condition=$condition, forecast=$forecast)"
    }
}
