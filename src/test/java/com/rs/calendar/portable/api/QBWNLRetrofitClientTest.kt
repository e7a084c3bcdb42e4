/*
 * Asks WeatherRepository for the weather of a place the stub server of ApiServerRule does not know
 * (province 火星, empty city and area) and expects a ResultData.Error wrapping an IOException.
 * runBlocking waits for the suspend call, and Koin is stopped after the test.
 */
package com.rs.calendar.portable.api

import app.repository.datasource.RemoteDataSource
import com.rs.calendar.portable.bean.base.ResultData
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import repository.WeatherRepository
import stub.api.ApiServerRule

@RunWith(RobolectricTestRunner::class)
class QBWNLRetrofitClientTest {
    @get:Rule
    val api = ApiServerRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun unknownPlaceGivesAnError() = runBlocking {
        val result = WeatherRepository(RemoteDataSource())
            .getWeatherInfo(mapOf(), mapOf("province" to "火星", "city" to "", "area" to ""))
        assertTrue((result as ResultData.Error).exception is IOException)
    }
}
