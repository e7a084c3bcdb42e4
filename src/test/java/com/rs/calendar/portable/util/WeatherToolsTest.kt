package com.rs.calendar.portable.util

import org.junit.Assert.assertEquals
import org.junit.Test

class WeatherToolsTest {

    @Test
    fun levelsTakeAValueOnABoundIntoTheLowerLevel() {
        assertEquals(listOf("优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"),
            listOf(50, 51, 150, 151, 300, 301).map { WeatherTools.getAirQualityText(it) })
        assertEquals(listOf("优", "良", "严重污染"), listOf(35, 36, 251).map { WeatherTools.getPM2_5Status(it) })
        assertEquals(listOf("中度污染", "重度污染", "中度"), listOf(WeatherTools.getCOStatus(60), WeatherTools.getCOStatus(61),
            WeatherTools.getO3Status(400, 1)))
    }
}
