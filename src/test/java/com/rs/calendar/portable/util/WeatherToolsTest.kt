package com.rs.calendar.portable.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rs.calendar.portable.bean.weather.Weather
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

class WeatherToolsTest {

    @Test
    fun levelsTakeAValueOnABoundIntoTheLowerLevel() {
        assertEquals(listOf("优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"),
            listOf(50, 51, 150, 151, 300, 301).map { WeatherTools.getAirQualityText(it) })
        assertEquals(listOf("优", "良", "严重污染"), listOf(35, 36, 251).map { WeatherTools.getPM2_5Status(it) })
        assertEquals(listOf("中度污染", "重度污染"), listOf(60, 61).map { WeatherTools.getCOStatus(it) })
        assertEquals(listOf("轻度", "中度"), listOf(WeatherTools.getAirQualityText(101, 1), WeatherTools.getO3Status(400, 1)))
    }

    @Test
    fun desktopForecastStartsTodayForBothTypes() {
        val data: Map<String, Weather> = Gson().fromJson(File("stubs/data/weather.json").readText(),
            object : TypeToken<Map<String, Weather>>() {}.type)
        // 和风 °F days start today, 墨迹 days yesterday
        val hf = WeatherTools.getDesktopWeather(data["北京市"]!!, "北京市", false).forecast!!
        val moji = WeatherTools.getDesktopWeather(data["上海市"]!!, "上海市", false).forecast!!
        assertEquals(listOf("05/20", "17~30°", 15), listOf(hf[0].time, hf[0].temp, hf.size))
        assertEquals(listOf("05/20", "20~26°", 15), listOf(moji[0].time, moji[0].temp, moji.size))
        assertEquals("良", WeatherTools.get15Days(data["上海市"]!!)[1].airLevel)
    }
}
