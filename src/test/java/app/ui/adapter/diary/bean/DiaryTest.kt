/*
 * Drives the diary feature through Robolectric. Each test opens MainActivity on the diary tab,
 * starts the writing screen, fills in the fields, picks options from dialogs and saves, then
 * checks DiaryStore, the values stored in MmkvTUtil, the toasts and the list screen. The helpers
 * follow one pattern: click, then idle the main looper so posted work runs, and build the next
 * screen from the intent the current one started. stopKoin clears the global Koin context after
 * each test, so each new activity setup starts without one.
 */
package app.ui.adapter.diary.bean

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.local.diary.bean.DiaryBean
import app.data.local.diary.store.source.DiaryStore
import com.google.gson.Gson
import com.rs.calendar.portable.R
import com.rs.calendar.portable.ui.MainActivity
import com.rs.calendar.portable.util.MmkvTUtil
import com.rs.calendar.portablee.ui.diary.WriteDiaryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DiaryTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Runs the main-looper tasks that fall due within one second of fake time, such as work posted
     * after a click.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * The ll_three tab shows the diary page.
     */
    private fun diaryTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_three).performClick()
        idle()
        return main
    }

    /**
     * Builds and sets up the activity from the next intent recorded as started by from, taking
     * that intent from the recorded queue.
     */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T =
        Robolectric.buildActivity(cls, shadowOf(from).nextStartedActivity).setup().get()

    /**
     * Measures the list 1080 px wide with unbounded height and lays it out, so a view holder
     * exists for the row before it is clicked.
     */
    private fun clickRow(root: View, listId: Int, position: Int) {
        val rv = root.findViewById<RecyclerView>(listId)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        rv.layout(0, 0, 1080, rv.measuredHeight)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * Opens the option dialog, then taps the item at position in the rcv_image list of the latest
     * dialog shown.
     */
    private fun pick(write: Activity, optionId: Int, position: Int) {
        write.findViewById<View>(optionId).performClick()
        clickRow((ShadowDialog.getLatestDialog() as Dialog).window!!.decorView, R.id.rcv_image, position)
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun write(main: MainActivity, title: String, content: String): WriteDiaryActivity {
        main.findViewById<View>(R.id.tv_write_rj).performClick()
        val write = next(main, WriteDiaryActivity::class.java)
        write.findViewById<EditText>(R.id.et_title).setText(title)
        write.findViewById<EditText>(R.id.et_content).setText(content)
        return write
    }

    @Test
    fun writeTwoDiariesListReopenEditAndDelete() {
        val main = diaryTab()
        val first = write(main, "春游", "今天去公园看了很多很多的花，很开心")
        // Weather at position 1 and feel at position 2 are expected to show 多云 and 难过 below.
        pick(first, R.id.ll_select_weather, 1)
        pick(first, R.id.ll_select_feel, 2)
        pick(first, R.id.ll_img, 3)
        assertEquals("多云", text(first, R.id.tv_add_weather))
        assertEquals("难过", text(first, R.id.tv_add_feel))
        first.findViewById<View>(R.id.iv_save).performClick()
        // A valid save finishes the writing screen.
        assertTrue(first.isFinishing)
        idle()
        val second = write(main, "读书", "看书")
        second.findViewById<View>(R.id.iv_save).performClick()
        // Ids are given out as 1 and then 2, in the order the diaries are saved.
        assertEquals(listOf(1, 2), DiaryStore.getList().map { it.id })

        main.findViewById<View>(R.id.iv_cal).performClick()
        val list = next(main, DiaryCalendarActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.rcv_diary)
        clickRow(list.window.decorView, R.id.rcv_diary, 0)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        // Content longer than the row can show is cut and ends with "...".
        assertEquals("今天去公园看了很多很多的...", row.findViewById<TextView>(R.id.tvContent).text.toString())
        assertEquals("多云", row.findViewById<TextView>(R.id.tvWeather).text.toString())
        assertEquals("难过", row.findViewById<TextView>(R.id.tvMood).text.toString())

        val reopened = next(list, WriteDiaryActivity::class.java)
        val title = reopened.findViewById<EditText>(R.id.et_title)
        assertEquals("春游", title.text.toString())
        // A reopened diary starts read-only. Pressing save shows a dialog, and its edit button
        // enables the fields.
        assertFalse(title.isEnabled)
        reopened.findViewById<View>(R.id.iv_save).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_edit).performClick()
        assertTrue(title.isEnabled)
        title.setText("秋游")
        idle()
        reopened.findViewById<View>(R.id.iv_save).performClick()
        // The edited diary now comes after 读书, so an edited entry moves to the end of the store,
        // and it keeps the feel it was saved with.
        assertEquals(listOf("读书", "秋游"), DiaryStore.getList().map { it.title })
        assertEquals("难过", DiaryStore.getList()[1].feel!!.name)

        // Row 0 now belongs to 读书, which the delete below removes.
        clickRow(list.window.decorView, R.id.rcv_diary, 0)
        val other = next(list, WriteDiaryActivity::class.java)
        other.findViewById<View>(R.id.iv_save).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_delete).performClick()
        assertTrue(other.isFinishing)
        assertEquals(listOf("秋游"), DiaryStore.getList().map { it.title })
        // The list screen's adapter drops the deleted row while that screen stays open.
        assertEquals(1, rows.adapter!!.itemCount)
    }

    @Test
    fun emptyTitleOrContentIsRefused() {
        // The title is checked before the content. Each refusal shows its own toast, keeps the
        // screen open and writes nothing under the "diary" key.
        val write = write(diaryTab(), "", "内容")
        write.findViewById<View>(R.id.iv_save).performClick()
        assertEquals("请编辑日记标题", ShadowToast.getTextOfLatestToast())
        write.findViewById<EditText>(R.id.et_title).setText("标题")
        write.findViewById<EditText>(R.id.et_content).setText("")
        idle()
        write.findViewById<View>(R.id.iv_save).performClick()
        assertEquals("请编辑日记内容", ShadowToast.getTextOfLatestToast())
        assertFalse(write.isFinishing)
        assertNull(MmkvTUtil.getString("diary"))
    }

    @Test
    fun atMostFiveDiariesADay() {
        val main = diaryTab()
        // New diaries take the date held by the header fragment, so the five seeded diaries below
        // share the day a new one would get.
        val today = (main.supportFragmentManager.fragments.first { it is DiaryHeaderFragment } as DiaryHeaderFragment).date
        // With five diaries already stored for that date, the write button only shows the limit
        // toast and starts no activity.
        MmkvTUtil.set("diary", Gson().toJson((1..5).map { DiaryBean(id = it, date = today, title = "t", content = "c") }))
        main.findViewById<View>(R.id.tv_write_rj).performClick()
        assertEquals("同一天内，最多可写5篇日记", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun editingAnOlderDiaryKeepsNewIdsUnique() {
        val main = diaryTab()
        // Seeds diaries 1 and 2 with the id counter at 2. Editing diary 1 moves it behind diary 2,
        // and a new diary then gets id 3, not a repeated id.
        MmkvTUtil.set("diary", Gson().toJson(listOf(DiaryBean(1, intArrayOf(2024, 3, 7), "a", "a"), DiaryBean(2, intArrayOf(2024, 3, 8), "b", "b"))))
        MmkvTUtil.setInt("diary_id", 2)
        // Passing an existing bean opens that diary for viewing instead of a blank one.
        WriteDiaryActivity.start(main, DiaryStore.getList()[0], null)
        val edit = next(main, WriteDiaryActivity::class.java)
        edit.findViewById<View>(R.id.iv_save).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_edit).performClick()
        idle()
        edit.findViewById<View>(R.id.iv_save).performClick()
        write(main, "c", "c").findViewById<View>(R.id.iv_save).performClick()
        assertEquals(listOf(2, 1, 3), DiaryStore.getList().map { it.id })
    }

    @Test
    fun backWithUnsavedTextAsksBeforeLeaving() {
        val write = write(diaryTab(), "标题", "内容")
        // A back press is sent as a key down followed by a key up. With unsaved text this opens a
        // dialog instead of leaving, and its tv_out button then finishes the screen.
        write.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        write.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(write.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_out).performClick()
        assertTrue(write.isFinishing)
    }
}
