/*
 * Drives the city picker screen under Robolectric and checks what ends up in the saved city list
 * read through CityUtils. The cases covered are picking a hot city, walking province, city and
 * district, searching with highlighted matches and refusals, and locating through a shadowed
 * Geocoder. Each test opens the screen with launch(), which also lets the main looper run so
 * queued UI work is done before views are read. A pick is judged by startedMain(), which consumes
 * the next activity started on the application, and by stored(). tearDown stops Koin so every test
 * starts from no running Koin context.
 */
package com.rs.calendar.portable.ui.adress

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.AdressManagerBean
import com.rs.calendar.portable.bean.CityBean
import com.rs.calendar.portable.ui.MainActivity
import com.rs.calendar.portable.ui.adress.dialog.RequestLocationPermissionDialog
import com.rs.calendar.portable.util.CityUtils
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Locale

/**
 * The tall screen height matters because tap() searches only the rows that are currently attached,
 * so more rows get bound and the wanted city is on screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class CitySelectActivityTest {
    /**
     * The application is where the tests grant permissions and read which activity was started.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * setup() takes the activity through create, start and resume before the idle runs.
     */
    private fun launch() = Robolectric.buildActivity(CitySelectActivity::class.java).setup().get().also { idle() }

    /**
     * idleFor runs tasks posted with delays of up to 100 ms, not only the ones already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Idling before the search lets the list bind its rows, and idling after lets the click's
     * posted work, such as saving and starting the next screen, finish.
     */
    private fun tap(a: CitySelectActivity, list: Int, text: String) {
        idle()
        // Only attached children are searched, and the row text must match exactly; first throws
        // NoSuchElementException when no row matches.
        a.findViewById<RecyclerView>(list).children.first { it.findViewById<TextView>(R.id.select_city).text.toString() == text }.performClick()
        idle()
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call checks the next start only,
     * and the result is false when nothing was started.
     */
    private fun startedMain() = shadowOf(app).nextStartedActivity?.component?.className == MainActivity::class.java.name

    /**
     * Each saved entry gives its district, or its city when the district is empty: a 北京市 entry
     * with no district gives 北京市, a 天河区 entry gives 天河区.
     */
    private fun stored() = CityUtils.getSelectCitys().map { it.district.ifEmpty { it.city } }

    @Test
    fun hotCityAndLevelQueryAreStored() {
        tap(launch(), R.id.recyclerView, "北京市")
        assertTrue(startedMain())
        val a = launch()
        a.findViewById<View>(R.id.tvLevelQuery).performClick()
        // Each tap idles, so the next level's rows are bound before the next name is searched.
        listOf("广东省", "广州市", "天河区").forEach { tap(a, R.id.rv_level, it) }
        assertTrue(startedMain())
        // Entries keep pick order, and only the first saved city is marked default.
        assertEquals(listOf("北京市", "天河区"), stored())
        assertEquals(listOf(true, false), CityUtils.getSelectCitys().map { it.isDefault })
    }

    @Test
    fun searchHighlightsGuardsAndRefuses() {
        val a = launch()
        val box = a.findViewById<EditText>(R.id.etAddress)
        // The toast is read without idling, so it must come straight from the text change, with no
        // result list shown.
        box.setText("省")
        assertEquals("请输入具体城市名称", ShadowToast.getTextOfLatestToast())
        box.setText("广州")
        idle()
        // The cast to Spanned fails if the row text is plain, unstyled text.
        val text = a.findViewById<RecyclerView>(R.id.rvSearchAddress).getChildAt(0).findViewById<TextView>(R.id.select_city).text as Spanned
        assertEquals("广州市·广东省", text.toString())
        val colors = text.getSpans(0, text.length, ForegroundColorSpan::class.java).map { it.foregroundColor }
        // The first foreground span must be #4F9AFF and the last must be black.
        assertEquals(listOf(Color.parseColor("#4F9AFF"), Color.BLACK), listOf(colors.first(), colors.last()))

        // Saving 广州市 directly beforehand turns the following tap into a duplicate pick.
        CityUtils.insertCity(AdressManagerBean("广州市", "440100"))
        tap(a, R.id.rvSearchAddress, "广州市·广东省")
        assertEquals("当前城市已存在", ShadowToast.getTextOfLatestToast())
        box.setText("")
        assertEquals(View.GONE, a.findViewById<View>(R.id.rvSearchAddress).visibility)

        // One saved city plus nine more makes ten, so a pick on a fresh screen is refused and the
        // count stays at 10.
        repeat(9) { CityUtils.insertCity(AdressManagerBean("$it", "$it")) }
        tap(launch(), R.id.recyclerView, "上海市")
        assertEquals("最多只能添加10个城市", ShadowToast.getTextOfLatestToast())
        assertEquals(10, CityUtils.getSelectCitys().size)
    }

    /**
     * Every call resolves to the same Address with province, city and district set, whatever
     * coordinates or max value are passed.
     */
    @Implements(Geocoder::class)
    class PlaceShadow {
        @Implementation
        fun getFromLocation(lat: Double, lon: Double, max: Int) =
            listOf(Address(Locale.CHINA).apply { adminArea = "广东省"; locality = "广州市"; subLocality = "天河区" })
    }

    @Test
    @Config(shadows = [PlaceShadow::class])
    fun locatingStoresTheLocationCity() {
        // Granting these up front lets the locate button proceed without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // An enabled GPS provider with a last known fix gives the screen a location to hand to the
        // shadowed Geocoder.
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { time = 1 })
        // A city saved first shows that the location city is placed ahead of it and is not made
        // default, unlike the last test where it is the only entry.
        CityUtils.insertCity(AdressManagerBean("北京市", "110100"))

        launch().findViewById<View>(R.id.tvStartLocation).performClick()
        val city = CityUtils.queryLocationCity()!!
        assertEquals(listOf("天河区", "北京市"), stored())
        assertEquals(listOf("440106", 1, false), listOf(city.code, city.cityId, city.isDefault))
        assertTrue(startedMain())
    }

    @Test
    @Config(shadows = [PlaceShadow::class])
    fun locatesOnceAllowedInTheAppsDialogAndFromASecondScreen() {
        // No permission is granted here, so launching shows the app's
        // RequestLocationPermissionDialog.
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { time = 1 })
        // The controller is kept so this screen can be destroyed before the second one opens.
        val controller = Robolectric.buildActivity(CitySelectActivity::class.java).setup().also { idle() }
        val first = controller.get()
        // 去开启 in the app's own dialog, then the system asks and the user allows: one answer per permission
        first.supportFragmentManager.fragments.first { it is RequestLocationPermissionDialog }.requireView()
            .findViewById<View>(R.id.tv_location_confirm).performClick()
        // lastRequestedPermission holds the request code and permissions the activity passed to
        // the system.
        val asked = shadowOf(first).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // A zero-filled array means every result is PackageManager.PERMISSION_GRANTED, which is 0.
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        idle()
        assertEquals("440106", CityUtils.queryLocationCity()!!.code)
        assertTrue(startedMain())
        controller.pause().stop().destroy()

        // a second screen locates with the system location off: its own GPS prompt
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // With both providers off, the locate button is expected to fail with the GPS text.
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val second = launch()
        second.findViewById<View>(R.id.tvStartLocation).performClick()
        idle()
        assertEquals("GPS未打开", second.findViewById<TextView>(R.id.tvLocationFailed).text.toString())
    }

    @Test
    fun updateLocationKeepsOneLocationCity() {
        val here = CityBean().apply { province = "上海市"; city = "上海市" }
        // Storing the same location twice gives 1 and then 2, and an unknown province gives 0.
        assertEquals(listOf(1, 2), listOf(CityUtils.updateLocation(here), CityUtils.updateLocation(here)))
        here.province = "不存在"
        assertEquals(0, CityUtils.updateLocation(here))
        here.province = "北京市"; here.city = "北京市"
        // Afterwards only 北京市 is stored, so the new location city replaced the 上海市 one instead of
        // adding a second.
        assertEquals(1, CityUtils.updateLocation(here))
        assertEquals(listOf("北京市"), stored())
        assertTrue(CityUtils.queryLocationCity()!!.isDefault)
    }
}
