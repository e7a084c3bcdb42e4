/*
 * Shows the four feel choices in a four-column grid and hands the tapped one to the listener. init
 * sets the title and the close button, and fills a MoodAdapter from feelList. Row positions follow
 * the order in which feelList was handed to the adapter.
 */
package com.rs.calendar.portable.dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.local.diary.bean.TextHelper
import app.ui.adapter.diary.list.MoodAdapter
import com.rs.calendar.portable.R

/**
 * Lets the user pick the diary's feel; the chosen item goes to the listener and the dialog closes.
 */
class AddFeelDialog(val activity: Activity) : BaseDialog(activity) {
    /**
     * Typed as MutableList<Any> to suit setNewInstance, so a tap casts its item back to
     * TextHelper.
     */
    val feelList: MutableList<Any> = mutableListOf(TextHelper(R.mipmap.icon_feel_happy, "幸福"),
        TextHelper(R.mipmap.icon_feel_calm, "平静"), TextHelper(R.mipmap.icon_feel_sad, "难过"),
        TextHelper(R.mipmap.icon_feel_angry, "生气"))
    var lisenter: OnSelectClickListence? = null

    interface OnSelectClickListence {
        fun select(bean: TextHelper)
    }

    fun setOnSelectClickListence(lisenter: OnSelectClickListence) {
        this.lisenter = lisenter
    }

    /**
     * Reuses the background-picker layout, filling its title and grid with feel content.
     */
    override fun getContentViewId(): Int = R.layout.dialog_select_bg

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale(): Float = 0.8f

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = "添加心情"
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        val adapter = MoodAdapter()
        findViewById<RecyclerView>(R.id.rcv_image).layoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.rcv_image).adapter = adapter
        adapter.setNewInstance(feelList)
        // The listener is optional: with none set, a tap still closes the dialog and the choice is
        // dropped.
        adapter.setOnItemClickListener { _, _, position ->
            lisenter?.select(feelList[position] as TextHelper)
            dismiss()
        }
    }
}
