/*
 * Shows each diary entry as a list row with its date, a shortened preview of its text, and
 * weather, mood and background icons, each with a default when missing.
 */
package app.ui.adapter.diary.list

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.calendar.portable.R
import com.rs.calendar.portable.util.DateUtils
import app.common.base.ui.adapter.BaseListAdapter
import app.data.local.diary.bean.DiaryBean as DiaryItem

class DiaryAdapter: BaseListAdapter(R.layout.adapter_diary) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        var diaryItem = item as DiaryItem
        // The date array must be non-null and hold at least three elements, or this line throws;
        // the third element is shown as the day.
        holder.setText(R.id.tvDay,diaryItem.date!![2].toString())
        // The second element is shown after a slash, then the weekday that DateUtils.getWeek works
        // out from elements 0, 1 and 2 in that order.
        holder.setText(R.id.tvWeek, "/" +diaryItem.date!![1] +" " + DateUtils.getWeek(diaryItem.date!![0],diaryItem.date!![1],diaryItem.date!![2]))
        // Long entries are cut to 12 characters in the list
        if (diaryItem.content!!.length>12){
            // A 20-character entry shows its first 12 characters plus "...", 15 characters in all;
            // an entry of exactly 12 characters is shown unchanged. A null content throws at the
            // length check above.
            holder.setText(R.id.tvContent,diaryItem.content!!.substring(0,12) + "...")

        }else{
            holder.setText(R.id.tvContent,diaryItem.content)
        }
        // A null weather, feel or background falls back to a fixed default icon and text.
        if (diaryItem.weather!=null){
            holder.setImageResource(R.id.ivWeather,diaryItem.weather!!.icon)
            holder.setText(R.id.tvWeather,diaryItem.weather!!.name)
        }else{
            holder.setImageResource(R.id.ivWeather,R.drawable.ic_weather_sun)
            holder.setText(R.id.tvWeather,"晴天")

        }
        if (diaryItem.feel !=null){
            holder.setImageResource(R.id.ivMood,diaryItem.feel!!.icon)
            holder.setText(R.id.tvMood,diaryItem.feel!!.name)

        }else{
            holder.setImageResource(R.id.ivMood,R.drawable.ic_mood_happy)
            holder.setText(R.id.tvMood,"幸福")

        }
        if (diaryItem.background != null){
            holder.setImageResource(R.id.ivFestival,diaryItem.background!!.icon)

        }else{
            holder.setImageResource(R.id.ivFestival,R.drawable.ic_festival_1)

        }


    }
}
