/*
 * Mixes two cell kinds in one RecyclerView list. getItemViewType maps isTitle to type 1 and other
 * items to 0, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills tv_grid
 * in both, setting the icon only in titles. The listener is read at click time, so one set after
 * binding still reaches cells already on screen.
 */
package com.rs.calendar.portable.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.GridItem

/**
 * Grid of 宜忌 terms: a title cell (icon and category name) before each category's term cells.
 * Only term cells are clickable; they hand their text to the listener.
 */
class QBWNLRcvGridTitleAdapter(private val context: Context, private val data: MutableList<GridItem>) :
    RecyclerView.Adapter<QBWNLRcvGridTitleAdapter.Holder>() {

    private var listener: OnClickLisenter? = null

    interface OnClickLisenter {
        fun click(content: String?)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setOnClickLisenter(listener: OnClickLisenter) {
        this.listener = listener
    }

    /**
     * Both layouts are read through R.id.tv_grid, so both must contain that id; only the title
     * layout needs iv_grid.
     */
    override fun getItemViewType(position: Int): Int = if (data[position].isTitle) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == 1) R.layout.item_yj_grid_title else R.layout.item_yj_grid_text
        return Holder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_grid).text = item.text
        if (item.isTitle) {
            holder.itemView.findViewById<ImageView>(R.id.iv_grid).setImageResource(item.drawableId)
        } else {
            holder.itemView.setOnClickListener { listener?.click(item.text) }
        }
    }

    override fun getItemCount(): Int = data.size
}
