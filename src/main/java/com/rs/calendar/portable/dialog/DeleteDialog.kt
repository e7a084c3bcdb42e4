/*
 * Asks the account-deletion question at 80% of the screen wide, with no custom animations. The
 * mode only picks the text; any mode other than 0 gets the final-confirmation wording. Agreeing
 * calls the listener set through setSurekListen, if there is one, and then closes the dialog.
 */
package com.rs.calendar.portable.dialog

import android.app.Activity
import android.widget.TextView
import com.rs.calendar.portable.R

/**
 * The account-deletion question: mode 0 asks first, mode 1 is the last confirmation. Agreeing runs
 * the listener and closes the dialog.
 */
class DeleteDialog(val activity: Activity, private val mode: Int) : BaseDialog(activity) {

    private var listen: OnClickListen? = null

    interface OnClickListen {
        fun onClickAgree()
    }

    fun setSurekListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun getContentViewId(): Int = R.layout.dialog_delete_account

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale(): Float = 0.8f

    override fun init() {
        // Only mode 0 gets the first question; 1 or any other value shows the final wording.
        findViewById<TextView>(R.id.tv_delete_content).text = if (mode == 0) {
            "注销账号后，您保存的城市和设置将被清除且无法恢复，确定要注销吗？"
        } else {
            "请再次确认：注销后应用将退出，下次打开需重新同意用户协议。"
        }
        findViewById<TextView>(R.id.tv_delete_agree).text = if (mode == 0) "继续注销" else "确认注销"
        findViewById<TextView>(R.id.tv_delete_cancel).setOnClickListener { dismiss() }
        // The listener runs before dismiss, while the dialog is still showing; with no listener
        // set, the button only closes it.
        findViewById<TextView>(R.id.tv_delete_agree).setOnClickListener {
            listen?.onClickAgree()
            dismiss()
        }
    }
}
