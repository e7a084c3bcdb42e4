/*
 * Renders city search results as a district·city·province line, leaving out the empty levels, and
 * colors each part that contains the current query. The list owner stores the query with
 * setSearchText before binding, because convert reads it each time a row is bound.
 */
package com.rs.calendar.portable.ui.adress

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.widget.TextView

import androidx.core.graphics.toColorInt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.AdressManagerBean
import com.rs.calendar.portable.util.SpanUtils

class SearchCityAdapter(private val layoutResId: Int) : BaseQuickAdapter<AdressManagerBean, BaseViewHolder>(layoutResId) {
    /**
     * Starts empty, and every string contains the empty string, so before a query is set every
     * part is colored #4F9AFF.
     */
    private var searchText = ""

    fun setSearchText(searchText: String) {
        this.searchText = searchText
    }

    override fun convert(holder: BaseViewHolder, item: AdressManagerBean) {
        var textInfo = SpannableStringBuilder()

        holder.getView<TextView>(R.id.select_city).run {

            // The empty levels decide the layout: with no district and no city only the province
            // shows; with no district the line is city·province; otherwise it is
            // district·city·province.
            if (TextUtils.isEmpty(item.district) && TextUtils.isEmpty(item.city)) {
                textInfo = SpanUtils.with(this)
                    .append(item.province!!).setForegroundColor(if (item.province!!.contains(searchText)) "#4F9AFF".toColorInt() else Color.BLACK).create()
            } else if (TextUtils.isEmpty(item.district)) {
                textInfo = SpanUtils.with(this)
                    .append(item.city!!).setForegroundColor(if (item.city!!.contains(searchText)) "#4F9AFF".toColorInt() else Color.BLACK).append(
                        "·"
                    )
                    .append(item.province!!).setForegroundColor(if (item.province!!.contains(searchText)) "#4F9AFF".toColorInt() else Color.BLACK)
                    .create()
            } else {
                // For query "B" with district "A", city "B" and province "C", only the city part
                // turns #4F9AFF and the other parts stay black; the match is a case-sensitive
                // substring test.
                textInfo = SpanUtils.with(this)
                    .append(item.district).setForegroundColor(if (item.district.contains(searchText)) "#4F9AFF".toColorInt() else Color.BLACK).append(
                        "·"
                    )
                    .append(item.city!!).setForegroundColor(if (item.city!!.contains(searchText)) "#4F9AFF".toColorInt() else Color.BLACK).append(
                        "·"
                    )
                    .append(item.province!!).setForegroundColor(if (item.province!!.contains(searchText)) "#4F9AFF".toColorInt() else Color.BLACK)
                    .create()

            }
            this.text = textInfo
        }
    }
}
