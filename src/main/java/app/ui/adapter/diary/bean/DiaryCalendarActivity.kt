/*
 * Lists the saved diaries in a vertical RecyclerView. initView wires the back button and item
 * taps. initData refills the adapter from loadDiaries and is also the callback handed to
 * WriteDiaryActivity, so each returned result reloads the whole list from storage.
 */
package app.ui.adapter.diary.bean

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.local.diary.bean.DiaryBean
import app.ui.adapter.diary.data.store.loadDiaries
import app.ui.adapter.diary.list.DiaryAdapter
import com.rs.calendar.portable.R
import com.rs.calendar.portable.ui.base.BaseActivity
import com.rs.calendar.portable.util.StatusBarUtil
import com.rs.calendar.portablee.ui.diary.WriteDiaryActivity
import kotlinx.android.synthetic.main.activity_diary_calendar.*

/**
 * The saved diaries. A tap reopens one read-only in WriteDiaryActivity; its "add" / "delete"
 * result reloads the list.
 */
class DiaryCalendarActivity : BaseActivity() {
    private val adapter = DiaryAdapter()

    override fun setLayoutId(): Int = R.layout.activity_diary_calendar

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_diary_list_top)
        iv_back.setOnClickListener { finish() }
        rcv_diary.layoutManager = LinearLayoutManager(this)
        rcv_diary.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            WriteDiaryActivity.start(this, adapter.data[position] as DiaryBean, DiaryResultListener { initData() })
        }
    }

    override fun initData() {
        // The adapter holds rows as Any, so the tap handler casts back to DiaryBean;
        // setNewInstance replaces the previous rows rather than merging with them.
        adapter.setNewInstance(loadDiaries().toMutableList<Any>())
    }
}
