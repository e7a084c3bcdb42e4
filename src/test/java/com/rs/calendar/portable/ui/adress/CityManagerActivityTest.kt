/*
 * Stores a city list through CityUtils, opens CityManagerActivity, clicks tv_edit and taps buttons
 * inside the list rows. Each test then checks the toasts, the stored list and the EventBus events
 * this test object receives.
 */
package com.rs.calendar.portable.ui.adress

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.AdressManagerBean
import com.rs.calendar.portable.bean.MessageEvent
import com.rs.calendar.portable.util.CityUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CityManagerActivityTest {
    /**
     * Filled by onEvent only while this object is registered on the default EventBus.
     */
    private val events = ArrayList<MessageEvent>()

    @Subscribe
    fun onEvent(e: MessageEvent) {
        events.add(e)
    }

    @After
    fun tearDown() {
        // Only deleteSetDefaultAndSelect registers, so unregistering is skipped when nothing was
        // registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        stopKoin()
    }

    private fun launch(vararg cities: AdressManagerBean): CityManagerActivity {
        CityUtils.setCitys(cities.toMutableList())
        return Robolectric.buildActivity(CityManagerActivity::class.java).setup().get()
            .also { it.findViewById<View>(R.id.tv_edit).performClick() }
    }

    /**
     * The second constructor argument is the id as a string. province is set to the same name as
     * the city.
     */
    private fun city(name: String, id: Int) = AdressManagerBean(name, "$id").apply { province = name; cityId = id }

    private fun tap(a: CityManagerActivity, row: Int, id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val list = a.findViewById<RecyclerView>(R.id.recycler_city)
        // A measure spec of 0 is UNSPECIFIED in both directions. The layout then gives the list
        // 1000 by 1000 px, so the row holders exist before a row is tapped.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(id).performClick()
    }

    private fun names() = CityUtils.getSelectCitys().map { it.city }

    @Test
    fun deleteSetDefaultAndSelect() {
        EventBus.getDefault().register(this)
        // The located city (row 0) and the default city (row 1) each refuse deletion with their
        // own toast. Only 上海市 is removed.
        val a = launch(city("广州市", 1).apply { isLocation = true }, city("北京市", 2).apply { isDefault = true }, city("上海市", 3))
        tap(a, 0, R.id.delete)
        assertEquals("不能删除定位城市", ShadowToast.getTextOfLatestToast())
        tap(a, 1, R.id.delete)
        assertEquals("不能删除默认城市", ShadowToast.getTextOfLatestToast())
        tap(a, 2, R.id.delete)
        assertEquals(listOf("广州市", "北京市"), names())
        // Set-default on row 0 moves the default flag from 北京市 to 广州市.
        tap(a, 0, R.id.set_default)
        assertEquals(listOf(true, false), CityUtils.getSelectCitys().map { it.isDefault })

        a.findViewById<View>(R.id.btn_finish).performClick()
        tap(a, 1, R.id.rl_city)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Joins the codes and then the logins, so this expects exactly one event: code 2 with
        // login city_select.
        assertEquals(listOf(2, "city_select"), events.map { it.code } + events.map { it.login })
        assertTrue(a.isFinishing)
    }

    @Test
    fun lastCityIsNotDeleted() {
        // A single city is never removed, even though it is neither the located city nor the
        // default one.
        tap(launch(city("上海市", 2)), 0, R.id.delete)
        assertEquals("城市不能为空", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("上海市"), names())
    }
}
