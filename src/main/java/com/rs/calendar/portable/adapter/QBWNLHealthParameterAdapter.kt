/*
 * Fills one item_health_parameter row per HealthBean: its icon resource, title and category, each
 * into its own view by id; no click handling is set here.
 */
package com.rs.calendar.portable.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.HealthBean

class QBWNLHealthParameterAdapter : BaseQuickAdapter<HealthBean, BaseViewHolder>(R.layout.item_health_parameter) {
    override fun convert(holder: BaseViewHolder, item: HealthBean) {
        holder.setImageResource(R.id.iv_icon, item.resource)
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_category, item.category)
    }
}
