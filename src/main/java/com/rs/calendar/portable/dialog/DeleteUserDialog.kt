/*
 * Asks for confirmation at 80% of the screen wide, with no custom animations. Cancel only closes
 * the dialog. Confirm calls onClickSure on the listener set through setSureListen, if one is set,
 * and then closes.
 */
package com.rs.calendar.portable.dialog

import android.app.Activity
import android.widget.TextView
import com.rs.calendar.portable.R

/**
 * Asks before withdrawing consent to the agreements. Confirming runs the listener and closes the
 * dialog.
 */
class DeleteUserDialog(val activity: Activity) : BaseDialog(activity) {

    private var listen: OnClickListen? = null

    interface OnClickListen {
        fun onClickSure()
    }

    fun setSureListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun getContentViewId(): Int = R.layout.dialog_delete_user

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale(): Float = 0.8f

    override fun init() {
        findViewById<TextView>(R.id.tv_delete_cancel).setOnClickListener { dismiss() }
        // The listener is called first and the dialog is closed after it; if no listener was set,
        // the button just closes.
        findViewById<TextView>(R.id.tv_delete_agree).setOnClickListener {
            listen?.onClickSure()
            dismiss()
        }
    }
}
