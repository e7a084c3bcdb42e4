package com.rs.calendar.portable.ui.splash

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.rs.calendar.portable.R
import com.rs.calendar.portable.ui.MainActivity
import com.rs.calendar.portable.ui.webview.WebActivity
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
import org.robolectric.shadows.ShadowDialog
import stub.api.ApiServerRule
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityZsTest {

    @get:Rule
    val api = ApiServerRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun launch() = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun consent() = SPUtils.getInstance("app_config").getBoolean("agreement_status", false)

    @Test
    fun agreeStoresConsentOpensMainAfterThreeSecondsAndLaterLaunchesSkipTheDialog() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_agree).performClick()
        assertTrue(consent())

        idle(2900)
        assertNull(nextStarted())
        idle(100)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(splash.isFinishing)

        val second = launch()
        assertSame(dialog, ShadowDialog.getLatestDialog())
        idle(3000)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(second.isFinishing)
    }

    @Test
    fun declineClosesTheSplashWithoutConsent() {
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(consent())
        idle(3000)
        assertNull(nextStarted())
    }

    @Test
    fun privacyLinkOpensTheWebPageAtTheUrlStoredFromTheServer() {
        launch()
        val deadline = System.currentTimeMillis() + 5000
        while (MmkvTUtil.getString("privacy_agreement") == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val tv = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_agreement)
        val text = tv.text as Spanned
        val privacy = text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == "《隐私政策》" }
        privacy.onClick(tv)

        val intent = nextStarted()
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("隐私协议", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("https://app-api.calendar.example/protocol/privacy.html", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
