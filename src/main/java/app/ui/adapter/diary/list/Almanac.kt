/*
 * Binds each LunarDate in the list to the shared text layout, putting its name in the tvIcon view
 * and its icon in ivWeather.
 */
package app.ui.adapter.diary.list

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.calendar.portable.R
import app.common.base.ui.adapter.BaseListAdapter
import app.data.local.diary.bean.LunarDate

class Almanac: BaseListAdapter(R.layout.adapter_common_text) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        item as LunarDate
        holder.setText(R.id.tvIcon,item.name)
        holder.setImageResource(R.id.ivWeather,item.icon)


    }
}
