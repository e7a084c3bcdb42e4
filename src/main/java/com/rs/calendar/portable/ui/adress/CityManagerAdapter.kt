/*
 * Binds saved-city rows for a city management list and switches every row between a browse look
 * and an edit look through one flag. The host sets the flag with isEdit and the rows are then
 * rebound through convert, which shows the delete and default controls while editing and the
 * weather icon and range otherwise. Taps on the delete, default and row views are reported as
 * child clicks.
 */
package com.rs.calendar.portable.ui.adress

import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.AdressManagerBean
import com.rs.calendar.portable.util.WeatherTools

class CityManagerAdapter : BaseQuickAdapter<AdressManagerBean, BaseViewHolder>(R.layout.item_city_manager) {
    /**
     * Read only in convert, so rows already on screen keep their old look until the adapter
     * rebinds them.
     */
    private var isEdit: Boolean = false

    init {
        // Registering these ids makes the base adapter send taps on these views to its child click
        // listener.
        addChildClickViewIds(R.id.delete)
        addChildClickViewIds(R.id.set_default)
        addChildClickViewIds(R.id.rl_city)
    }

    fun getEdit(): Boolean {
        return isEdit
    }

    fun isEdit(isEdit: Boolean) {
        this.isEdit = isEdit
    }

    override fun convert(holder: BaseViewHolder, item: AdressManagerBean) {
        if (isEdit) {
            holder.getView<ImageButton>(R.id.delete).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.set_default).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.iv_condition).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_weather_range).visibility = View.GONE
            // The row body is disabled while editing, so its registered child click does not fire
            // beside the delete and default controls.
            holder.getView<LinearLayout>(R.id.rl_city).isEnabled = false
        } else {
            holder.getView<ImageButton>(R.id.delete).visibility = View.GONE
            holder.getView<TextView>(R.id.set_default).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_condition).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_weather_range).visibility = View.VISIBLE
            holder.getView<LinearLayout>(R.id.rl_city).isEnabled = true
        }
        // Shows the most specific non-empty name: district, else city, else province, else an
        // empty string; a row with only province "P" shows "P".
        holder.getView<TextView>(R.id.tv_adress).text = if (!TextUtils.isEmpty(item.district)) item.district
        else if (!TextUtils.isEmpty(item.city)) item.city else if (!TextUtils.isEmpty(item.province)) item.province else ""


        holder.getView<ImageView>(R.id.iv_location).visibility = if (item.isLocation) View.VISIBLE else View.GONE
        // type picks the icon table used to map iconId: 1 uses getHFWeatherIcon, 2 uses
        // getMojiWeatherIcon, and any other type sets no image here.
        when (item.type) {
            1 -> {
                holder.setImageResource(R.id.iv_condition, WeatherTools.getHFWeatherIcon(item.iconId))
            }
            2 -> {
                holder.setImageResource(R.id.iv_condition, WeatherTools.getMojiWeatherIcon(item.iconId));
            }
        }
        holder.getView<TextView>(R.id.tv_weather_range).text = item.weatherRange ?: ""

        // The rl_root selection marks the city currently being shown, while the set_default
        // selection and its label mark the default city.
        holder.getView<RelativeLayout>(R.id.rl_root).isSelected = item.isCurrentShow
        holder.getView<TextView>(R.id.set_default).isSelected = item.isDefault
        holder.getView<TextView>(R.id.set_default).text = if (item.isDefault) "已为默认城市" else "设为默认城市"
    }
}
