/*
 * Checks the air quality screen with two shapes of weather data loaded from
 * stubs/data/weather.json. The 北京市 entry is filled from the hf fields and shows an hourly list.
 * The 上海市 entry uses the moji fields and shows a daily list plus extra health indices. open()
 * hands one Weather's six air fields to AirQualityActivity.actionStart and then builds the screen
 * with no intent, so the screen can only see that data through state actionStart leaves behind.
 * The same test then follows a parameter into the detail screen and the AQI link into the index
 * screen.
 */
package com.rs.calendar.portable.ui.air

import android.app.Activity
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
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AirQualityActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun open(w: Weather): AirQualityActivity {
        // The host activity is built but never set up, because it only serves as the context
        // actionStart needs.
        AirQualityActivity.actionStart(Robolectric.buildActivity(Activity::class.java).get(), w.hfAirquality, w.mojiAqi,
            w.hfAirquality1day, w.mojiAqiForecast, w.hfIndices, w.mojiLiveIndex)
        return Robolectric.buildActivity(AirQualityActivity::class.java).setup().get()
    }

    private fun Activity.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it).text.toString() }
    private fun Activity.shown(vararg ids: Int) = ids.map { findViewById<View>(it).visibility == View.VISIBLE }
    /**
     * The !! fails the test at once if the list has no adapter.
     */
    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id).adapter!!

    @Test
    fun showsBothDataTypesAndLeadsToDetailAndIndex() {
        // The path is resolved against the working directory of the test run.
        val data: Map<String, Weather> = Gson().fromJson(File("stubs/data/weather.json").readText(),
            object : TypeToken<Map<String, Weather>>() {}.type)
        val hf = open(data["北京市"]!!)
        assertEquals(listOf("68", "良"), hf.texts(R.id.tv_count, R.id.tv_type))
        assertEquals(listOf("良", "良", "优", "优", "优", "优"),
            (hf.list(R.id.rcv_quality_parameter) as QBWNLQualityParameterAdapter).data.map { it.status })
        // hf data shows only the hourly section, with its 24 rows.
        assertEquals(listOf(true, false), hf.shown(R.id.ll_hour_quality, R.id.ll_day_quality))
        assertEquals(24, hf.list(R.id.rcv_hour_quality).itemCount)

        val moji = open(data["上海市"]!!)
        assertEquals(listOf("56", "良"), moji.texts(R.id.tv_count, R.id.tv_type))
        // moji data shows only the daily section, with 5 days.
        assertEquals(listOf(false, true), moji.shown(R.id.ll_hour_quality, R.id.ll_day_quality))
        assertEquals(5, moji.list(R.id.rcv_day_quality).itemCount)
        assertEquals(listOf("运动指数", "感冒指数", "过敏指数", "空气质量指数"),
            (moji.list(R.id.rcv_health_advice) as QBWNLHealthParameterAdapter).data.map { it.title })
        // each start shows only the data it was given: no 墨迹 indices left from the last one
        assertEquals(listOf("空气质量指数"),
            (open(data["北京市"]!!).list(R.id.rcv_health_advice) as QBWNLHealthParameterAdapter).data.map { it.title })

        // PM10 58 lies in the second band of its scale
        AirQualityDetailActivity.actionStart(moji, (moji.list(R.id.rcv_quality_parameter) as QBWNLQualityParameterAdapter).data[1])
        val detail = Robolectric.buildActivity(AirQualityDetailActivity::class.java).setup().get()
        // Pending main-looper posts run before the title and value are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("粗颗粒物PM10", "当前 58良"), detail.texts(R.id.tv_title, R.id.tv_air_value))

        moji.findViewById<View>(R.id.tv_see_aqi).performClick()
        // The index screen is built from the intent the click started.
        val index = Robolectric.buildActivity(AQIIndexActivity::class.java, shadowOf(moji).nextStartedActivity).setup().get()
        assertEquals(6, index.list(R.id.rcv_aqi_index).itemCount)
    }
}
