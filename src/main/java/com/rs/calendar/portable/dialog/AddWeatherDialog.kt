/*
 * Shows the four weather choices in a four-column grid and passes the tapped LunarDate to the
 * listener. init titles the dialog, wires the close icon and loads weatherList into an Almanac
 * adapter. Grid positions follow the order of weatherList as it was handed over.
 */
package com.rs.calendar.portable.dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.local.diary.bean.LunarDate
import app.ui.adapter.diary.list.Almanac
import com.rs.calendar.portable.R

/**
 * Lets the user pick the diary's weather; the chosen item goes to the listener and the dialog closes.
 */
class AddWeatherDialog(val activity: Activity) : BaseDialog(activity) {
    /**
     * Declared as MutableList<Any> for setNewInstance, so the click handler casts each picked item
     * back to LunarDate.
     */
    val weatherList: MutableList<Any> = mutableListOf(LunarDate(R.mipmap.icon_weather_sunny, "晴天"),
        LunarDate(R.mipmap.icon_weather_cloudy, "多云"), LunarDate(R.mipmap.icon_weather_rain, "下雨"),
        LunarDate(R.mipmap.icon_weather_snow, "下雪"))
    var lisenter: OnSelectClickListence? = null

    interface OnSelectClickListence {
        fun select(bean: LunarDate)
    }

    fun setOnSelectClickListence(lisenter: OnSelectClickListence) {
        this.lisenter = lisenter
    }

    /**
     * Shares the background-picker layout; only its title text and grid contents differ.
     */
    override fun getContentViewId(): Int = R.layout.dialog_select_bg

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale(): Float = 0.8f

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = "添加天气"
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        val adapter = Almanac()
        findViewById<RecyclerView>(R.id.rcv_image).layoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.rcv_image).adapter = adapter
        adapter.setNewInstance(weatherList)
        // With no listener set, a tap still closes the dialog, and the picked weather goes
        // nowhere.
        adapter.setOnItemClickListener { _, _, position ->
            lisenter?.select(weatherList[position] as LunarDate)
            dismiss()
        }
    }
}
