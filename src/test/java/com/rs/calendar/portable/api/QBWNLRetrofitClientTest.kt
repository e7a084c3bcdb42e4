package com.rs.calendar.portable.api

import app.repository.datasource.RemoteDataSource
import com.google.gson.Gson
import com.rs.calendar.portable.bean.FeedbackBean
import com.rs.calendar.portable.bean.UpdateInfoBean
import com.rs.calendar.portable.bean.UpdateRequest
import com.rs.calendar.portable.bean.base.ResultData
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import repository.FeedbackRepository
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
    fun serviceAnswersTheFourCallsFromTheDataFiles() = runBlocking {
        val service = QBWNLRetrofitClient(1).service
        val weather = service.postWeatherInfo(
            mapOf("Content-Type" to "application/x-www-form-urlencoded"),
            mapOf("province" to "北京市", "city" to "北京市", "area" to "")
        )
        assertEquals(200, weather.code)
        assertNotNull(weather.data)

        val protocols = service.getAgreementConfig().data!!
        assertEquals(listOf(1, 2, 7, 8), protocols.map { it.protocolType })

        val request = UpdateRequest().apply { appSource = "qbwnl"; configKey = "version_message_info" }
        val update = service.getUpdate(request).data!!
        assertEquals("1.1.0", Gson().fromJson(update.configValue, UpdateInfoBean::class.java).versionId)

        val bean = FeedbackBean().apply { content = "日历很好用"; contactInformation = "13800000000" }
        val sent = FeedbackRepository(RemoteDataSource()).feedback(bean)
        assertTrue(sent is ResultData.Success && !sent.data.isNullOrEmpty())
        assertTrue(api.server.feedbacks().single().contains("13800000000"))
    }

    @Test
    fun unknownPlaceGivesAnError() = runBlocking {
        val result = WeatherRepository(RemoteDataSource())
            .getWeatherInfo(mapOf(), mapOf("province" to "火星", "city" to "", "area" to ""))
        assertTrue((result as ResultData.Error).exception is IOException)
    }
}
