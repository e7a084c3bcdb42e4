/*
 * Stores 上海市 from the hot-city list, starts MainActivity against the stub API and expects exactly
 * one notification: channel Notifa, the city as its title and 多云 24° as its text.
 */
package com.rs.calendar.portable.service

import android.app.Notification
import android.app.NotificationManager
import com.rs.calendar.portable.ui.MainActivity
import com.rs.calendar.portable.util.CityUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.api.ApiServerRule

@RunWith(RobolectricTestRunner::class)
class FrontNotifyTest {
    @get:Rule
    val api = ApiServerRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun mainActivityPostsTheDefaultCitysWeatherOnChannelNotifa() {
        CityUtils.insertCity(CityUtils.getHotCites().first { it.city == "上海市" })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val manager = shadowOf(main.getSystemService(NotificationManager::class.java))
        // The notification is posted by work that finishes later, so this polls up to 1201 times
        // at 50 ms. single() then fails if no notification or more than one was posted.
        for (i in 0..1200) if (manager.allNotifications.isEmpty()) Thread.sleep(50)
        val n = manager.allNotifications.single()
        assertEquals(listOf("Notifa", "上海市", "多云 24°"), listOf(n.channelId,
            n.extras.getString(Notification.EXTRA_TITLE), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()))
    }
}
