package com.rs.calendar.portable.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.rs.calendar.portable.R

/**
 * A dialog with the content view getContentViewId(), setWidthScale() of the screen wide, and the window
 * animation styles setEnterAnim() and setExitAnim() (null keeps the default); init() runs once the content is set.
 */
abstract class BaseDialog(context: Context) : Dialog(context, R.style.dialog) {

    abstract fun getContentViewId(): Int
    abstract fun setEnterAnim(): Int?
    abstract fun setExitAnim(): Int?
    abstract fun setWidthScale(): Float
    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        window?.let { window ->
            val params = window.attributes
            params.width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
            window.attributes = params
            setEnterAnim()?.let { window.setWindowAnimations(it) }
        }
        init()
    }

    override fun dismiss() {
        setExitAnim()?.let { window?.setWindowAnimations(it) }
        super.dismiss()
    }
}
