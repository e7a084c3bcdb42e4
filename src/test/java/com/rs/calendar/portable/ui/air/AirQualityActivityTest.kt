package com.rs.calendar.portable.ui.air

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rs.calendar.portable.R
import com.rs.calendar.portable.adapter.QBWNLHealthParameterAdapter
import com.rs.calendar.portable.adapter.QBWNLQualityParameterAdapter
import com.rs.calendar.portable.bean.weather.Weather
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AirQualityActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun open(w: Weather): AirQualityActivity {
        AirQualityActivity.actionStart(RuntimeEnvironment.getApplication(), w.hfAirquality, w.mojiAqi, w.hfAirquality1day,
            w.mojiAqiForecast, w.hfIndices, w.mojiLiveIndex)
        return Robolectric.buildActivity(AirQualityActivity::class.java).setup().get()
    }

    private fun AirQualityActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun AirQualityActivity.count(id: Int) = findViewById<RecyclerView>(id).adapter!!.itemCount
    private fun AirQualityActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun showsBothDataTypesAndLeadsToDetailAndIndex() {
        val data: Map<String, Weather> = Gson().fromJson(File("stubs/data/weather.json").readText(),
            object : TypeToken<Map<String, Weather>>() {}.type)
        val hf = open(data["北京市"]!!)
        assertEquals(listOf("68", "良"), listOf(hf.text(R.id.tv_count), hf.text(R.id.tv_type)))
        val rows = (hf.findViewById<RecyclerView>(R.id.rcv_quality_parameter).adapter as QBWNLQualityParameterAdapter).data
        assertEquals(listOf("良", "良", "优", "优", "优", "优"), rows.map { it.status })
        assertEquals(listOf(true, false), listOf(hf.shown(R.id.ll_hour_quality), hf.shown(R.id.ll_day_quality)))
        assertEquals(24, hf.count(R.id.rcv_hour_quality))

        val moji = open(data["上海市"]!!)
        assertEquals(listOf("56", "良"), listOf(moji.text(R.id.tv_count), moji.text(R.id.tv_type)))
        assertEquals(listOf(false, true), listOf(moji.shown(R.id.ll_hour_quality), moji.shown(R.id.ll_day_quality)))
        assertEquals(5, moji.count(R.id.rcv_day_quality))
        val health = (moji.findViewById<RecyclerView>(R.id.rcv_health_advice).adapter as QBWNLHealthParameterAdapter).data
        assertEquals(listOf("运动指数", "感冒指数", "过敏指数", "空气质量指数"), health.map { it.title })

        // PM10 58 lies in the second band of its scale
        AirQualityDetailActivity.actionStart(moji, moji.findViewById<RecyclerView>(R.id.rcv_quality_parameter)
            .let { (it.adapter as QBWNLQualityParameterAdapter).data[1] })
        val detail = Robolectric.buildActivity(AirQualityDetailActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("粗颗粒物PM10", detail.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("当前 58良", detail.findViewById<TextView>(R.id.tv_air_value).text)

        moji.findViewById<View>(R.id.tv_see_aqi).performClick()
        val index = Robolectric.buildActivity(AQIIndexActivity::class.java, shadowOf(moji).nextStartedActivity).setup().get()
        assertEquals(6, index.findViewById<RecyclerView>(R.id.rcv_aqi_index).adapter!!.itemCount)
    }
}
