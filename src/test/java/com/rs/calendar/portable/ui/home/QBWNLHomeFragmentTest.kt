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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
        CityUtils.insertCity(CityUtils.getHotCites().first { it.city == "北京市" })
        val shanghai = CityUtils.getHotCites().first { it.city == "上海市" }.also { CityUtils.insertCity(it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("intent", "weather")
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val view = controller.get().supportFragmentManager.fragments.first { it is QBWNLHomeFragment }.requireView()
        val temp = view.findViewById<TextView>(R.id.tv_temp)
        fun count(id: Int) = view.findViewById<RecyclerView>(id).adapter!!.itemCount
        fun await(done: () -> Boolean) {
            for (i in 0..200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(50)
            }
        }

        await { temp.text.isNotEmpty() }
        assertEquals("北京市", view.findViewById<TextView>(R.id.tv_city).text)
        assertEquals("26°", temp.text)
        assertEquals(listOf(24, 15, 6), listOf(count(R.id.rcv_24h), count(R.id.rcv_15d), count(R.id.rcv_life_index)))

        EventBus.getDefault().post(MessageEvent(shanghai.cityId, "city_select"))
        await { temp.text == "24°" }
        assertEquals("上海市", view.findViewById<TextView>(R.id.tv_city).text)
        assertEquals(listOf(24, 16, 6), listOf(count(R.id.rcv_24h), count(R.id.rcv_15d), count(R.id.rcv_life_index)))
        // the city manager shows the weather of the city on screen
        val stored = CityUtils.getSelectCitys().first { it.isCurrentShow }
        assertEquals(listOf(shanghai.cityId, 2, "20~26°"), listOf(stored.cityId, stored.type, stored.weatherRange))

        view.findViewById<TextView>(R.id.tv_aqi).performClick()
        assertEquals(AirQualityActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        controller.destroy()
    }
}
