/*
 * Binds each Background's icon resource into the ivFestival image of an adapter_common cell; this
 * adapter sets no text and no click handling.
 */
package com.common.ui.background.adapter

import app.data.local.diary.bean.Background
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.calendar.portable.R

/** The background images offered by SelectBGDialog. */
class BgAdapter : BaseQuickAdapter<Background, BaseViewHolder>(R.layout.adapter_common) {
    override fun convert(holder: BaseViewHolder, item: Background) {
        holder.setImageResource(R.id.ivFestival, item.icon)
    }
}
