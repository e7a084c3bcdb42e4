/*
 * Binds each Background item to the common layout by setting only its icon on ivFestival; no text
 * is shown for these items.
 */
package app.ui.adapter.diary.list

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.calendar.portable.R
import app.common.base.ui.adapter.BaseListAdapter
import app.data.local.diary.bean.Background as Festival

class FestivalAdapter: BaseListAdapter(R.layout.adapter_common) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        item as Festival
        holder.setImageResource(R.id.ivFestival,item.icon)

    }
}
