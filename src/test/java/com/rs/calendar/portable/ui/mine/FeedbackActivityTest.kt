/*
 * Fills in and submits the feedback form against the stub server from ApiServerRule, checking the
 * JSON body the server received. It also checks the refusals for a short phone number, blank
 * content and over-long text, and the contact dialog that copies a value to the clipboard.
 * submit() sets the phone and idea fields and clicks commit. The request finishes off the main
 * thread, so the first test idles the main looper every 20 ms for up to 5 seconds until the screen
 * is finishing.
 */
package com.rs.calendar.portable.ui.mine

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.rs.calendar.portable.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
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
class FeedbackActivityTest {

    @get:Rule
    val api = ApiServerRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun launch() = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()

    private fun submit(a: FeedbackActivity, phone: String, idea: String) {
        a.findViewById<EditText>(R.id.et_phone).setText(phone)
        a.findViewById<EditText>(R.id.et_idea).setText(idea)
        a.findViewById<View>(R.id.tv_commit).performClick()
    }

    @Test
    fun validFeedbackReachesTheServerAndTheScreenCloses() {
        val a = launch()
        a.findViewById<RadioButton>(R.id.rb_gz).performClick()
        // Choosing rb_gz gives its text the color_FFFD8948 colour.
        assertEquals(a.getColor(R.color.color_FFFD8948), a.findViewById<RadioButton>(R.id.rb_gz).currentTextColor)
        // The spaces around the idea show up trimmed in the sent content.
        submit(a, "13800138000", "  日历很好用  ")
        val deadline = System.currentTimeMillis() + 5000
        while (!a.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(a.isFinishing)
        assertEquals("反馈成功，感谢您的支持", ShadowToast.getTextOfLatestToast())
        // single() requires that the server recorded exactly one feedback.
        val sent = JSONObject(api.server.feedbacks().single())
        assertEquals("qbwnl", sent.getString("appSource"))
        // With rb_gz chosen, the type sent is 3.
        assertEquals(3, sent.getInt("feedbackType"))
        assertEquals("日历很好用", sent.getString("content"))
        assertEquals("13800138000", sent.getString("contactInformation"))
    }

    @Test
    fun refusalsAndTheContactDialog() {
        val a = launch()
        // Ten digits are refused as a phone number.
        submit(a, "1380013800", "日历很好用")
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // An idea made only of spaces counts as empty.
        submit(a, "13800138000", "   ")
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        // The limit toast comes from the text change itself, with no submit.
        a.findViewById<EditText>(R.id.et_idea).setText("好".repeat(200))
        assertEquals("已达到最大输入限制", ShadowToast.getTextOfLatestToast())

        a.findViewById<View>(R.id.tv_lxkf).performClick()
        // Accepting the dialog copies the text and shows the copy toast.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_accept).performClick()
        val clip = (a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("123456789", clip.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }
}
