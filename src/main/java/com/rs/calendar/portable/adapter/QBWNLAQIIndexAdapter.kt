/*
 * Binds each AQIBean to an item_aqi_index row. Its name and content fill the two text views, and
 * its id field is used directly as the drawable resource for the icon.
 */
package com.rs.calendar.portable.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.AQIBean

class QBWNLAQIIndexAdapter : BaseQuickAdapter<AQIBean, BaseViewHolder>(R.layout.item_aqi_index) {


    override fun convert(holder: BaseViewHolder, item: AQIBean) {
        holder.setText(R.id.tv_title,item.name)
        holder.setText(R.id.text_desc,item.content)
        holder.setImageResource(R.id.image_icon,item.id)
    }
}
