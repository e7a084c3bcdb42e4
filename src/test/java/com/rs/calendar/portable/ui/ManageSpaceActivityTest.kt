/*
 * Reads the manage-space activity that the manifest declares for the app, checks that it names
 * ManageSpaceActivity, then builds that class by its name and checks that it does not finish as
 * soon as it opens.
 */
package com.rs.calendar.portable.ui

import android.app.Activity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ManageSpaceActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theAppsManageSpaceScreenOpens() {
        val app = RuntimeEnvironment.getApplication()
        val name = app.packageManager.getApplicationInfo(app.packageName, 0).manageSpaceActivityName
        assertEquals(ManageSpaceActivity::class.java.name, name)
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(name) as Class<Activity>).setup().get()
        assertFalse(screen.isFinishing)
    }
}
