/*
 * A confirmation dialog built on BaseDialog with no enter or exit animation and a width scale of
 * 0.8. The cancel view only dismisses it. The out view first calls the registered
 * OnSelectClickListence, if any, and then dismisses. With no listener set, the out view just
 * closes the dialog.
 */
package com.rs.calendar.portable.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.rs.calendar.portable.R

class DiaryOutDialog(val activity: Activity):BaseDialog(activity) {

    var lisenter: OnSelectClickListence? = null

    interface OnSelectClickListence {
        fun out()
    }

    override fun getContentViewId(): Int {
        return 2131492941
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }
    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }

        })
        findViewById<TextView>(R.id.tv_out).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                lisenter?.out()
                dismiss()
            }
        })

    }

    fun setOnSelectClickListence(lisenter: OnSelectClickListence){
        this.lisenter = lisenter
    }

}
