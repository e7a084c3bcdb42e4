/*
 * Checks MainActivity's bottom tabs, its progress dialog, its routing by the intent extra and its
 * exit on a second back press. tabs pairs each tab's click area and label with the fragment class
 * its page should show. assertTab idles the looper, then requires exactly one visible fragment in
 * R.id.content, of that class, and requires that only the matching tab is selected and drawn in
 * the selected text colour.
 */
package com.rs.calendar.portable.ui

import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.adapter.diary.bean.DiaryHeaderFragment
import com.rs.calendar.portable.R
import com.rs.calendar.portable.ui.home.QBWNLAlmanacFragment
import com.rs.calendar.portable.ui.home.QBWNLCalendarFragment
import com.rs.calendar.portable.ui.home.QBWNLHomeFragment
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * A tab's place in this list is the index the tests use, so ll_five is index 3.
     */
    private val tabs = listOf(
        Triple(R.id.ll_one, R.id.tv_one, QBWNLCalendarFragment::class.java),
        Triple(R.id.ll_two, R.id.tv_two, QBWNLAlmanacFragment::class.java),
        Triple(R.id.ll_three, R.id.tv_three, DiaryHeaderFragment::class.java),
        Triple(R.id.ll_five, R.id.tv_five, QBWNLHomeFragment::class.java)
    )

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Asserts that only the tab at [index] is selected and styled and only its page is shown. */
    private fun assertTab(main: MainActivity, index: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        // Hidden fragments kept by the manager are ignored. A page added twice would appear twice
        // here and fail the comparison.
        val shown = main.supportFragmentManager.fragments.filter { it.id == R.id.content && !it.isHidden }
        assertEquals(listOf<Class<out Fragment>>(tabs[index].third), shown.map { it.javaClass })
        val selected = main.getColor(R.color.color_tab_selected)
        tabs.forEachIndexed { i, (ll, tv, _) ->
            assertEquals(i == index, main.findViewById<LinearLayout>(ll).isSelected)
            assertEquals(i == index, main.findViewById<TextView>(tv).currentTextColor == selected)
        }
    }

    @Test
    fun tabsShowTheirPageAndStyleOnlyTheSelectedTab() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        assertTab(main, 0)
        // Visits every tab and also moves back to tabs shown earlier, so their pages must be shown
        // again rather than duplicated.
        for (i in listOf(1, 2, 3, 0, 3)) {
            main.findViewById<LinearLayout>(tabs[i].first).performClick()
            assertTab(main, i)
        }
        controller.recreate() // the restored pages are taken back, not added again
        // After recreation the first tab is shown again, not tab 3, which was chosen last.
        assertTab(controller.get(), 0)
        controller.get().findViewById<LinearLayout>(tabs[2].first).performClick()
        assertTab(controller.get(), 2)
    }

    @Test
    fun progressDialogDismissedRightAfterShowingCloses() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Shows the dialog and dismisses it before the looper runs. After idling, no fragment
        // tagged progress may remain.
        main.showProgressDialog(R.string.app_name)
        main.dismissProgressDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(main.supportFragmentManager.findFragmentByTag("progress"))
    }

    @Test
    fun intentExtraRoutesToAlmanacAndWeatherAlsoOnNewIntent() {
        // The extra 黄历页 opens tab 1 at launch, and weather sent through a new intent switches to
        // tab 3.
        val start = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("intent", "黄历页")
        val controller = Robolectric.buildActivity(MainActivity::class.java, start).setup()
        assertTab(controller.get(), 1)
        controller.newIntent(Intent().putExtra("intent", "weather"))
        assertTab(controller.get(), 3)
    }

    @Test
    fun backTwiceExits() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first back press only shows the toast and keeps the activity. The second one
        // finishes it.
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
