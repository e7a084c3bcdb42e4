/*
 * Shows six background images in a three-column grid and reports the one the user taps. init wires
 * the close button, builds a BgAdapter over imageList and adds a click handler that passes the
 * chosen item to lisenter and then dismisses the dialog. Callers register lisenter through
 * setOnSelectClickListence before the user taps, or the choice is dropped.
 */
package com.rs.calendar.portable.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rs.calendar.portable.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.common.ui.background.adapter.BgAdapter
import app.data.local.diary.bean.Background as BackgroundItem

class SelectBGDialog(val activity: Activity) : BaseDialog(activity){
    /**
     * Six items fill two rows of the three-column grid. A tap's position indexes straight into
     * this list because this same list is what the adapter receives.
     */
    val imageList: ArrayList<BackgroundItem> =  arrayListOf(BackgroundItem(2131558463), BackgroundItem(2131558464), BackgroundItem(2131558465), BackgroundItem(2131558466),
        BackgroundItem(2131558467), BackgroundItem(2131558468))
    var adapter:BgAdapter? = null

    override fun init() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<RecyclerView>(R.id.rcv_image).layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        adapter = BgAdapter()
        findViewById<RecyclerView>(R.id.rcv_image).adapter = adapter
        adapter?.setNewInstance(imageList)
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // If no listener was set, the safe call skips the callback and the dialog still
                // closes.
                lisenter?.select(imageList[position])
                dismiss()
            }

        })
    }

    override fun getContentViewId(): Int {
        return 2131492928
    }


    interface OnSelectClickListence{
        fun select(item: BackgroundItem)
    }
    var lisenter:OnSelectClickListence? = null;

    fun setOnSelectClickListence(lisenter:OnSelectClickListence){
        this.lisenter = lisenter
    }

    /**
     * Returned to BaseDialog as the dialog's width scale.
     */
    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): Nothing? {
        return null;
    }

    override fun setExitAnim(): Nothing? {
        return null;
    }
}
