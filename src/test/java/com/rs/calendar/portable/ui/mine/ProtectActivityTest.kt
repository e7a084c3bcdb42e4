/*
 * Robolectric tests that drive ProtectActivity through its rows: update check, account removal,
 * push switch, about page and maker-dependent permission rows. Each test launches fresh activities
 * with launch(), clicks their views and then advances the main looper, either directly or through
 * checkUpdate, so that posted and delayed work runs. Results are read from shadow dialogs, toasts,
 * started intents and stored settings. The ApiServerRule is applied to every test, and stopKoin
 * clears the global Koin context after each one.
 */
package com.rs.calendar.portable.ui.mine

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.permission.request.core.PermissionActivity
import com.rs.calendar.portable.R
import com.rs.calendar.portable.dialog.BZDialog
import com.rs.calendar.portable.dialog.DeleteDialog
import com.rs.calendar.portable.dialog.NewVersionDialog
import com.rs.calendar.portable.util.MmkvTUtil
import com.rs.calendar.portable.util.SPUtils
import org.junit.After
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.api.ApiServerRule
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProtectActivityTest {

    @get:Rule
    val api = ApiServerRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun launch() = Robolectric.buildActivity(ProtectActivity::class.java).setup().get()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Clicks the update row, then idles the main looper every 20 ms, sleeping in between, for up
     * to 5 s until a new dialog or any toast appears. Returns the new dialog, or null when only a
     * toast or nothing came.
     */
    private fun checkUpdate(a: ProtectActivity): Dialog? {
        val before = ShadowDialog.getLatestDialog()
        a.findViewById<View>(R.id.rl_update).performClick()
        val deadline = System.currentTimeMillis() + 5000
        while (ShadowDialog.getLatestDialog() === before && ShadowToast.getLatestToast() == null &&
            System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return ShadowDialog.getLatestDialog().takeIf { it !== before }
    }

    @Test
    fun updateCheckOffersOnlyANewerVersion() {
        val a = launch()
        // The settings row shows the installed version with a space after V, while the dialog
        // shows the offered version V1.1.0 without one.
        assertEquals("V 1.0.0", a.findViewById<TextView>(R.id.tv_version).text.toString())
        val dialog = checkUpdate(a) as NewVersionDialog
        assertTrue(dialog.isShowing)
        assertEquals("发现新版本 V1.1.0", dialog.findViewById<TextView>(R.id.tv_version_id).text.toString())

        // Raising the installed versionName to 1.1.0 makes the offered version no longer newer, so
        // a second launch gets the up-to-date toast instead of a dialog.
        shadowOf(a.packageManager).getInternalMutablePackageInfo(a.packageName).versionName = "1.1.0"
        assertNull(checkUpdate(launch()))
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unregisterAsksTwiceThenClearsCitiesAndConsentAndClosesAll() {
        // Seeds a saved city and the consent flag so that the test can see both cleared.
        MmkvTUtil.set("city_manager", "[{\"city\":\"北京市\"}]")
        SPUtils.getInstance("app_config").put("agreement_status", true)
        val a = launch()
        a.findViewById<View>(R.id.rl_delete).performClick()
        val first = ShadowDialog.getLatestDialog() as DeleteDialog
        first.findViewById<View>(R.id.tv_delete_agree).performClick()
        // Agreeing to the first dialog opens a second, distinct DeleteDialog, and only agreeing to
        // that one unregisters.
        val second = ShadowDialog.getLatestDialog() as DeleteDialog
        assertNotSame(first, second)
        second.findViewById<View>(R.id.tv_delete_agree).performClick()
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())

        // The exit is delayed: at 2900 ms the activity is not yet finishing, and 100 ms later, at
        // 3000 ms, the data is cleared and it finishes.
        idle(2900)
        assertFalse(a.isFinishing)
        idle(100)
        assertEquals("", MmkvTUtil.getString("city_manager"))
        // With a default of true, reading false proves the flag was stored as false rather than
        // removed.
        assertFalse(SPUtils.getInstance("app_config").getBoolean("agreement_status", true))
        assertTrue(a.isFinishing)
    }

    @Test
    fun pushSwitchIsStoredAndShownAgain() {
        val check = launch().findViewById<View>(R.id.iv_check)
        assertFalse(check.isSelected)
        check.performClick()
        assertTrue(MmkvTUtil.getBooleanNew("person_push"))
        // A newly launched activity reads the stored switch back, so its check starts out
        // selected.
        assertTrue(launch().findViewById<View>(R.id.iv_check).isSelected)
    }

    @Test
    fun aboutUsShowsTheVersion() {
        launch().findViewById<View>(R.id.rl_about).performClick()
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, nextStarted()).setup().get()
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun permissionRowsFollowTheMakerAndLeadToTheGuide() {
        // With maker OPPO the pro_sp row is hidden; with Xiaomi it is visible and tv_num reads 6.
        ShadowBuild.setManufacturer("OPPO")
        assertEquals(View.GONE, launch().findViewById<View>(R.id.pro_sp).visibility)
        ShadowBuild.setManufacturer("Xiaomi")
        val a = launch()
        assertEquals("6", a.findViewById<TextView>(R.id.tv_num).text.toString())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.pro_sp).visibility)

        a.findViewById<View>(R.id.pro_xfc).performClick()
        // Intents are consumed in start order: first the overlay settings, then, after 500 ms, the
        // UsageDialogActivity guide with its running animation.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().action)
        idle(500)
        val guide = Robolectric.buildActivity(UsageDialogActivity::class.java, nextStarted()).setup().get()
        assertTrue((guide.findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable).isRunning)

        a.findViewById<View>(R.id.pro_bz).performClick()
        val ask = Robolectric.buildActivity(PermissionActivity::class.java, nextStarted()).setup().get()
        // Denying the storage permission under request code 1 leaves a BZDialog showing and the
        // permission activity finishing.
        ask.onRequestPermissionsResult(1, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(ShadowDialog.getLatestDialog() is BZDialog)
        assertTrue(ask.isFinishing)
    }
}
