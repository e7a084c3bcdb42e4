package com.rs.calendar.portable.bean.weather

/**
 * The weather of one place, the payload of getWeather.json. type tells which source filled it:
 * 1 = 和风 (the hf* fields), 2 = 墨迹 (the moji* fields); the other source's fields stay null.
 */
class Weather {
    var type = 0

    var hfCondition: HFConditionBean? = null
    var hfHourly: List<HFHourlyBean>? = null
    var hfDaily: HFForecastsDailyBean? = null
    var hfAirquality: HFAirqualityBean? = null
    var hfAirquality1day: List<HFAirquality1dayBean>? = null
    var hfIndices: List<HFIndicesBean>? = null

    var mojiCondition: MojiConditionBean? = null
    var mojiHourly: List<MojiHourlyBean>? = null
    var mojiForecast: List<MojiForecastBean>? = null
    var mojiAqi: MojiAqiBean? = null
    var mojiAqiForecast: List<MojiAqiForecastBean>? = null
    var mojiLiveIndex: Map<String, List<MojiLiveIndexBean>>? = null
}
