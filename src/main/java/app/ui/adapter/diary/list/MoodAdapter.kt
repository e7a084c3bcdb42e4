/*
 * Binds each TextHelper item to the shared text layout, with its name in tvIcon and its icon in
 * ivWeather, the same views Almanac fills.
 */
package app.ui.adapter.diary.list

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.calendar.portable.R
import app.common.base.ui.adapter.BaseListAdapter
import app.data.local.diary.bean.TextHelper as Mood

class MoodAdapter:   BaseListAdapter(R.layout.adapter_common_text) {
        override fun convert(holder: BaseViewHolder, item: Any) {
            item as Mood
            holder.setText(R.id.tvIcon,item.name)
        holder.setImageResource(R.id.ivWeather,item.icon)

        }

}
