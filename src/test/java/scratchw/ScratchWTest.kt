package scratchw

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.repository.datasource.RemoteDataSource
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.base.ResultData
import com.rs.calendar.portable.bean.weather.Weather
import com.rs.calendar.portable.service.FrontNotify
import com.rs.calendar.portable.ui.MainActivity
import com.rs.calendar.portable.ui.home.QBWNLHomeFragment
import com.rs.calendar.portable.util.CityUtils
import com.rs.calendar.portable.util.WeatherTools
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.api.ApiServerRule

@RunWith(RobolectricTestRunner::class)
class ScratchWTest {
    @get:Rule val api = ApiServerRule()
    @After fun t() { stopKoin() }
    @Test fun go() = runBlocking {
        val c = CityUtils.getHotCites().first { it.city == "北京市" }
        val r = RemoteDataSource().getWeather(mapOf("Content-Type" to "application/x-www-form-urlencoded"), mapOf("province" to (c.province ?: ""), "city" to (c.city ?: ""), "area" to c.district))
        val w = (r as ResultData.Success).data as Weather
        WeatherTools.setDesktopWeather(w, "x", false)
        try { FrontNotify.showNotification(RuntimeEnvironment.getApplication()) } catch (e: Throwable) { e.printStackTrace() }
        println("NOTIFIED")
        Unit
    }
    @Test fun ui() {
        CityUtils.insertCity(CityUtils.getHotCites().first { it.city == "北京市" })
        println("STORED " + CityUtils.getSelectCitys().map { "${it.city} ${it.isDefault} ${it.cityId}" })
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("intent", "weather")
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val f = controller.get().supportFragmentManager.fragments.first { it is QBWNLHomeFragment }
        val view = f.requireView()
        for (i in 0..60) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        println("CITYTEXT " + view.findViewById<TextView>(R.id.tv_city).text + " TEMP " + view.findViewById<TextView>(R.id.tv_temp).text + " TOAST " + ShadowToast.getTextOfLatestToast())
    }
}
