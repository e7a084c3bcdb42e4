/*
 * A bottom action sheet with close, edit and delete icons. Edit and delete each report to the
 * OnSelectClickListener and then dismiss, while close only dismisses. onCreate sets the content,
 * adjusts the window attributes and then wires the icons through initView. The listener is read
 * only when an icon is tapped, so it can be set at any time before then.
 */
package com.rs.calendar.portable.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.rs.calendar.portable.R

class EditDiaryDialog(val activity: Activity) : Dialog(activity, 2131821071) {

    private var mOnSelectClickListener: OnSelectClickListener? = null

    private fun initView() {

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(View.OnClickListener {
            dismiss()
        })

        findViewById<ImageView>(R.id.iv_edit).setOnClickListener(View.OnClickListener {
            mOnSelectClickListener?.onEdit()
            dismiss()
        })

        findViewById<ImageView>(R.id.iv_delete).setOnClickListener(View.OnClickListener {
            mOnSelectClickListener?.onDelete()
            dismiss()
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492934)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // The !! makes a missing window throw rather than silently skip the attribute changes
        // below.
        val window = window!!

        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT


        // initView has to run after setContentView, because its findViewById lookups search the
        // content view that was just set.
        initView();
    }

    interface OnSelectClickListener {
        fun onEdit()
        fun onDelete()
    }

    fun setOnSelectClickListener(mOnSelectClickListener: OnSelectClickListener) {
        this.mOnSelectClickListener = mOnSelectClickListener
    }

}
