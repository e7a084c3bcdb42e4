/*
 * Mirrors the daily forecast JSON. Each day carries its date, a minimum and a maximum temperature
 * as a ValueBean of value plus unit text, and the day's icon code and phrase.
 */
package com.rs.calendar.portable.bean.weather

/**
 * 和风 daily forecast, starting today; temperatures in °F.
 */
class HFForecastsDailyBean {
    var dailyForecasts: List<DailyForecastsBean>? = null

    class DailyForecastsBean {
        var date: String? = null
        var temperature: TemperatureBean? = null
        var day: DayBean? = null
    }

    class TemperatureBean {
        var minimum: ValueBean? = null
        var maximum: ValueBean? = null
    }

    class ValueBean {
        var value = 0.0
        var unit: String? = null
    }

    class DayBean {
        var icon = 0
        var iconPhrase: String? = null
    }
}
