/*
 * Binds one row of a list of hour periods. The row shows its label, a good or bad icon, clash
 * text, a line of four fields, and two tag clouds built from the yi and ji lists. It looks up the
 * current period by passing the clock's HH:mm to HWNLHourUtils.getHourOfTime, adding one, and
 * reading HOUR24 at that index. A row whose hour equals that entry gets a pink background and pink
 * text. Every other row is reset to a white background and dark text.
 */
package com.rs.calendar.portable.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lunar.util.lunar.HWNLHourUtils
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.TimeParameterBean
import com.rs.calendar.portable.util.DateUtils
import com.rs.calendar.portable.view.FlowLayout

import java.util.Date

class QBWNLHourYJAdapter : BaseQuickAdapter<TimeParameterBean, BaseViewHolder>(R.layout.item_hwnl_hours_yj) {
    override fun convert(holder: BaseViewHolder, item: TimeParameterBean) {
        holder.setText(R.id.text_hour, "${item.gan}${item.hour}时")
        // Only the two literal types 凶 and 吉 set the icon. Any other type leaves whatever image
        // the view held from its last bind.
        when (item.type) {
            "凶" -> {
                holder.setImageResource(R.id.image_ji_xiong, R.mipmap.icon_ghy_xiong)
            }
            "吉" -> {
                holder.setImageResource(R.id.image_ji_xiong, R.mipmap.icon_ghy_ji)
            }
        }
        holder.setText(R.id.text_shichong, "${item.time} ${item.chongType}")
        holder.setText(R.id.text_yan, "${item.cs} ${item.xs} ${item.fs} ${item.yg}")
        // A reused row drops the tags it showed before. A null or empty yi adds no views. Each
        // entry becomes its own inflated tag in gv_yi.
        holder.getView<FlowLayout>(R.id.gv_yi).removeAllViews()
        holder.getView<FlowLayout>(R.id.gv_ji).removeAllViews()
        if (item.yi != null && item.yi!!.isNotEmpty()) {
            for(y in item.yi!!) {
                val view = LayoutInflater.from(context).inflate(R.layout.flow_txt_ji, null, false)
                val textYi: TextView = view.findViewById(R.id.text_value)
                textYi.text = y
                holder.getView<FlowLayout>(R.id.gv_yi).addView(view)
            }
        }
        // Like yi, each ji entry is inflated from flow_txt_ji as its own tag in gv_ji, and a null
        // or empty list adds nothing.
        if (item.ji != null && item.ji!!.isNotEmpty()) {
            for(y in item.ji!!) {
                val view = LayoutInflater.from(context).inflate(R.layout.flow_txt_ji, null, false)
                val textJi: TextView = view.findViewById(R.id.text_value)
                textJi.text = y
                holder.getView<FlowLayout>(R.id.gv_ji).addView(view)
            }
        }
        // The clock is read on every bind, so the highlight reflects the time at which the row was
        // last bound.
        val nowTime= DateUtils.dateToStr(Date(),"HH:mm")
        // The result of getHourOfTime is shifted by one before it indexes HOUR24, and that entry
        // is compared with item.hour by equality.
        val index= HWNLHourUtils.getHourOfTime(nowTime)+1
        if (HWNLHourUtils.HOUR24[index]==item.hour){
            holder.setBackgroundColor(R.id.layout_hour_bg,Color.parseColor("#FFEDEF"))
            holder.setTextColor(R.id.text_hour,Color.parseColor("#F660A2"))
            holder.setTextColor(R.id.text_shichong,Color.parseColor("#F660A2"))
            // Returning early keeps the reset below from undoing the highlight. Both paths set all
            // three colors, so a recycled row is always recolored.
            return
        }
        holder.setBackgroundColor(R.id.layout_hour_bg,Color.parseColor("#FFFFFF"))
        holder.setTextColor(R.id.text_hour,Color.parseColor("#282828"))
        holder.setTextColor(R.id.text_shichong,Color.parseColor("#282828"))

    }
}
