/*
 * Shows one diary entry so it can be written, viewed, edited or deleted, and saves the whole diary
 * list as JSON under the key "diary" through MmkvTUtil. start() must run first, because it puts
 * the entry and the result callback in companion fields that every later step reads. An id of 0
 * marks a new entry and opens the screen ready to edit. Any other id opens it read-only until
 * onEdit in EditDiaryDialog turns editing on. Saving or deleting rewrites the stored list, reports
 * "add" or "delete" to the callback and finishes.
 */
package com.rs.calendar.portablee.ui.diary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import com.google.gson.Gson
import com.rs.calendar.portable.dialog.AddFeelDialog
import com.rs.calendar.portable.dialog.AddWeatherDialog
import com.rs.calendar.portable.dialog.DiaryOutDialog
import com.rs.calendar.portable.dialog.EditDiaryDialog
import com.rs.calendar.portable.dialog.SelectBGDialog
import com.rs.calendar.portable.ui.base.BaseActivity
import com.rs.calendar.portable.util.MmkvTUtil
import com.rs.calendar.portable.util.ObjectUtils
import com.rs.calendar.portable.util.RxUtils
import com.rs.calendar.portable.util.StatusBarUtil
import kotlinx.android.synthetic.main.activity_write_diary.*

import app.data.local.diary.bean.Background
import app.data.local.diary.bean.DiaryBean
import app.data.local.diary.bean.LunarDate
import app.data.local.diary.bean.TextHelper
import app.ui.adapter.diary.bean.DiaryResultListener
import app.data.local.diary.store.source.DiaryStore

class WriteDiaryActivity : BaseActivity() {
    /**
     * Only elements 1 and 2 are read here, joined with 月 and 日 for tv_date; initData dereferences
     * it with !!, so the entry passed to start() has to carry a date.
     */
    private var date: IntArray? = null
    /**
     * weather, feel and background stay null for a new entry until a dialog picks one, and a save
     * then writes them as they are, null included.
     */
    private var weather: LunarDate? = null
    private var feel: TextHelper? = null
    private var background: Background? = null
    /**
     * Filled only for saved entries and used to seed the text fields; a save reads et_title and
     * et_content directly instead.
     */
    private var title: String? = ""
    private var content: String? = ""


    /**
     * Set by onEdit; while true, save and exit act as they do for a new entry.
     */
    private var isEdit = false
    private var diaryId = 0 //新建 现有id自增， 不然直接取
    override fun setLayoutId(): Int {
        return 2131492910
    }
    /**
     * Chooses between new and saved entry from the id, so start() must have set currentDiary
     * before this runs.
     */
    override fun initData() {
        if (currentDiary?.id == 0) {
            iv_save.setImageResource(2131558486)
            // An empty store restarts ids at 1; otherwise the next id is the stored counter plus
            // one, so a counter of 5 gives 6. The counter is written only on save, so leaving
            // without saving uses up no id.
            diaryId = if (DiaryStore.getList().size == 0) 1 else MmkvTUtil.getInt("diary_id", 0) + 1
            date = currentDiary?.date
        } else {
            iv_save.setImageResource(2131558485)
            diaryId = currentDiary?.id ?: 0
            date = currentDiary?.date
            title = currentDiary?.title
            content = currentDiary?.content
            // Fallback values stand in for a stored entry that lacks weather, feel or background,
            // so the refresh calls below always have something to show.
            weather = currentDiary?.weather ?: LunarDate(2131558523, "晴天")
            feel = currentDiary?.feel ?: TextHelper(2131558494, "幸福")
            background = currentDiary?.background ?: Background(2131558463)
            et_title.setText(title)
            et_content.setText(content)
            refreshWeather()
            refreshFeel()
            refreshBackground()

            // Inputs stay locked until onEdit unlocks them, and until then iv_save opens the
            // edit/delete dialog instead of saving.
            et_title.isEnabled = false
            et_content.isEnabled = false
            ll_img.isEnabled = false
            ll_select_weather.isEnabled = false
            ll_select_feel.isEnabled = false
        }
        tv_date.text =
            StringBuilder().append(date!![1]).append('月').append(date!![2]).append('日').toString()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_write_top)
        StatusBarUtil.darkMode(this, true)

        iv_back.setOnClickListener { confirmExit() }

        RxUtils.doubleClick(iv_save, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // New entries, and saved ones after onEdit, take the save path; all others get
                // EditDiaryDialog.
                if (currentDiary?.id == 0 || isEdit) {//默认是新建， 否则是保存过的日记
                    // Title is checked before content; either one empty shows a toast and leaves
                    // the screen open with nothing saved.
                    if (ObjectUtils.isEmpty(et_title.text.toString())) {
                        Toast.makeText(this@WriteDiaryActivity, "请编辑日记标题", Toast.LENGTH_SHORT).show()
                        return
                    } else if (ObjectUtils.isEmpty(et_content.text.toString())) {
                        Toast.makeText(this@WriteDiaryActivity, "请编辑日记内容", Toast.LENGTH_SHORT).show()
                        return
                    }
                    //用于id自增
                    if (currentDiary?.id == 0) MmkvTUtil.setInt("diary_id", diaryId)

                    // apply changes the bean that was passed to start() in place, so any caller
                    // that still holds that object sees the new values too.
                    currentDiary?.apply {
                        this.id=diaryId
                        date = this@WriteDiaryActivity.date
                        title = et_title.text.toString()
                        content = et_content.text.toString()
                        weather = this@WriteDiaryActivity.weather
                        feel = this@WriteDiaryActivity.feel
                        background = this@WriteDiaryActivity.background
                    }?.let {
                        // Every stored entry with this id is removed, then the bean is added at
                        // the end, so each id appears once and an edited entry moves to the end of
                        // the list.
                        val diaries = DiaryStore.getList()
                        val iterator: MutableIterator<DiaryBean> = diaries.iterator()
                        //去重复
                        while (iterator.hasNext()) {
                            val bean: DiaryBean = iterator.next()
                            if (bean.id == it.id) {
                                iterator.remove()
                            }
                        }
                        diaries.add(it)

                        if (diaries.isEmpty()) {
                            MmkvTUtil.set("diary", "")
                        } else {
                            MmkvTUtil.set("diary", Gson().toJson(diaries))
                        }
                    }

                    // The callback gets "add" for both new and edited entries.
                    resultCallback?.onResult("add")


                    finish()
                } else {
                    val dialog = EditDiaryDialog(this@WriteDiaryActivity)
                    dialog.setOnSelectClickListener(object : EditDiaryDialog.OnSelectClickListener {
                        // Removes every entry with the current id and writes back the rest; an
                        // empty list is stored as an empty string, not as JSON.
                        override fun onDelete() {
                            currentDiary?.let {
                                val diaries = DiaryStore.getList()
                                val iterator: MutableIterator<DiaryBean> = diaries.iterator()
                                while (iterator.hasNext()) {
                                    val bean: DiaryBean = iterator.next()
                                    if (bean.id == it.id) {
                                        iterator.remove()
                                    }
                                }

                                if (diaries.isEmpty()) {
                                    MmkvTUtil.set("diary", "")
                                } else {
                                    MmkvTUtil.set("diary", Gson().toJson(diaries))
                                }
                            }

                            // Reported even when currentDiary is null and nothing was removed.
                            resultCallback?.onResult("delete")
                            finish()
                        }

                        // Only unlocks the inputs and sets isEdit; the entry's stored values
                        // change only when it is saved.
                        override fun onEdit() {
                            isEdit = true
                            iv_save.setImageResource(2131558486)
                            et_title.isEnabled = true
                            et_content.isEnabled = true
                            ll_img.isEnabled = true
                            ll_select_weather.isEnabled = true
                            ll_select_feel.isEnabled = true
                        }
                    })
                    dialog.show()
                }
            }
        })


        // Each picker dialog stores its choice in the matching field and repaints it; nothing is
        // saved until iv_save is pressed.
        ll_img.setOnClickListener {
            val dialog = SelectBGDialog(this)
            dialog.setOnSelectClickListence(object : SelectBGDialog.OnSelectClickListence {
                override fun select(bean: Background) {
                    background = bean
                    refreshBackground()
                }
            })
            dialog.show()
        }


        //弹窗设置天气
        ll_select_weather.setOnClickListener {
            val dialog = AddWeatherDialog(this)
            dialog.setOnSelectClickListence(object : AddWeatherDialog.OnSelectClickListence {
                override fun select(bean: LunarDate) {
                    weather = bean
                    refreshWeather()
                }
            })
            dialog.show()
        }

        //弹窗设置心情
        ll_select_feel.setOnClickListener {
            val dialog = AddFeelDialog(this)
            dialog.setOnSelectClickListence(object : AddFeelDialog.OnSelectClickListence {
                override fun select(bean: TextHelper) {
                    feel = bean
                    refreshFeel()
                }
            })
            dialog.show()
        }
    }

    /**
     * Sends the system back key through confirmExit, so it behaves like iv_back.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 返回键拦截
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returns early while nothing is chosen; otherwise it switches the row to its chosen style and
     * shows the icon and name.
     */
    private fun refreshWeather() {
        if (weather == null) return
        ll_select_weather.setBackgroundResource(2131230923)
        iv_add_weather.setImageResource(weather!!.icon)
        tv_add_weather.text = weather!!.name
        tv_add_weather.setTextColor(resources.getColor(2131099698))
    }

    private fun refreshFeel() {
        if (feel == null) return
        ll_select_feel.setBackgroundResource(2131230923)
        iv_add_feel.setImageResource(feel!!.icon)
        tv_add_feel.text = feel!!.name
        tv_add_feel.setTextColor(resources.getColor(2131099698))
    }

    /**
     * Clears the row's own background and hides the default view so that only the chosen image
     * shows.
     */
    private fun refreshBackground() {
        if (background == null) return
        ll_img.setBackgroundResource(0)
        ll_default.visibility = View.GONE
        iv_select.visibility = View.VISIBLE

        iv_select.setImageResource(background!!.icon)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The caller's callback is let go once this screen is closed for good.
        if (isFinishing) resultCallback = null
    }

    /**
     * Asks for confirmation only in an editable state and only when both fields hold text; the
     * dialog's out() closes without saving, and every other case closes at once.
     */
    private fun confirmExit() {
        if (currentDiary?.id == 0 || isEdit) {
            if (!ObjectUtils.isEmpty(et_title.text.toString())
                && !ObjectUtils.isEmpty(et_content.text.toString())
            ) {
                val dialog = DiaryOutDialog(this)
                dialog.setOnSelectClickListence(object : DiaryOutDialog.OnSelectClickListence {
                    override fun out() {
                        finish()
                    }

                })
                dialog.show()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    companion object {
        /**
         * Shared by every instance and set only by start(), so a second start() replaces whatever
         * entry and callback the first one left.
         */
        private var currentDiary: DiaryBean? = null

        private var resultCallback: DiaryResultListener? = null

        /**
         * Saves the bean and callback before launching the activity, because initData reads them
         * as soon as the screen is created.
         */
        fun start(activity: Activity, diaryBean: DiaryBean, callback: DiaryResultListener?) {
            currentDiary = diaryBean
            resultCallback = callback
            activity.startActivity(Intent(activity, WriteDiaryActivity::class.java))
        }
    }

}
