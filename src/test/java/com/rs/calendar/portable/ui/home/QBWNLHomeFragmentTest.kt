/*
 * Starts the main screen on its weather page against the stub server from ApiServerRule, with 北京市
 * and 上海市 saved. It checks the weather shown and the weather written back to the saved city list.
 * Switching cities is done the way the screen receives it, by posting a MessageEvent with
 * "city_select" on the default EventBus. Weather arrives off the main thread, so shown() and the
 * wait for the 广州市 toast poll. They idle the main looper and sleep 50 ms on each of up to 1201
 * passes, about a minute, and then read the screen in whatever state it is.
 */
package com.rs.calendar.portable.ui.home

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.MessageEvent
import com.rs.calendar.portable.ui.MainActivity
import com.rs.calendar.portable.ui.air.AirQualityActivity
import com.rs.calendar.portable.util.CityUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.api.ApiServerRule

@RunWith(RobolectricTestRunner::class)
class QBWNLHomeFragmentTest {
    @get:Rule
    val api = ApiServerRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun showsTheDefaultCityFromTheServerAndSwitchesOnCitySelect() {
        // Both cities come from the hot list by name, and first throws if either is missing.
        val (beijing, shanghai) = listOf("北京市", "上海市").map { n -> CityUtils.getHotCites().first { it.city == n } }
        CityUtils.insertCity(beijing)
        CityUtils.insertCity(shanghai)
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("intent", "weather")).setup()
        val view = controller.get().supportFragmentManager.fragments.first { it is QBWNLHomeFragment }.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        fun shown(temp: String): List<Any> {
            // Once the temperature matches, the remaining passes do nothing, so the wait ends
            // quickly.
            for (i in 0..1200) if (text(R.id.tv_temp) != temp) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(50) }
            return listOf(text(R.id.tv_city), text(R.id.tv_temp)) +
                listOf(R.id.rcv_24h, R.id.rcv_15d, R.id.rcv_life_index).map { view.findViewById<RecyclerView>(it).adapter!!.itemCount }
        }
        // Reads the saved entry flagged isCurrentShow, and first throws if none is flagged.
        fun current() = CityUtils.getSelectCitys().first { it.isCurrentShow }.run { listOf(cityId, type, iconId, weatherRange) }

        // The values are city, temperature, and the row counts of the 24-hour, 15-day and life
        // index lists.
        assertEquals(listOf("北京市", "26°", 24, 15, 6), shown("26°"))
        // the city manager shows the weather of the city on screen: today's range in °C
        assertEquals(listOf(beijing.cityId, 1, 1, "17~30°"), current())
        EventBus.getDefault().post(MessageEvent(shanghai.cityId, "city_select"))
        // 上海市's data gives 16 daily rows.
        assertEquals(listOf("上海市", "24°", 24, 16, 6), shown("24°"))
        assertEquals(listOf(shanghai.cityId, 2, 1, "20~26°"), current())

        // Clicking the first life index row opens a dialog with that index and today's weather.
        view.findViewById<RecyclerView>(R.id.rcv_life_index).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf("运动指数：较适宜", "多云", "20～26°"),
            listOf(R.id.tv_name, R.id.tv_weather, R.id.tv_tem).map { dialog.findViewById<TextView>(it).text.toString() })

        view.findViewById<TextView>(R.id.tv_aqi).performClick()
        assertEquals(AirQualityActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)

        // a city the server has no weather for shows none of the last city's weather under its name
        val guangzhou = CityUtils.getHotCites().first { it.city == "广州市" }.also { CityUtils.insertCity(it) }
        EventBus.getDefault().post(MessageEvent(guangzhou.cityId, "city_select"))
        // The loop waits until the latest toast ends with 广东省广州市.
        for (i in 0..1200) if (ShadowToast.getTextOfLatestToast()?.endsWith("广东省广州市") != true) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(50) }
        // isShown is false when tv_temp or any of its parents is hidden.
        assertEquals(listOf("广州市", false), listOf(text(R.id.tv_city), view.findViewById<TextView>(R.id.tv_temp).isShown))
        view.findViewById<TextView>(R.id.tv_aqi).performClick()
        // With no weather for this city, the AQI link starts nothing.
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        controller.destroy()
    }
}
