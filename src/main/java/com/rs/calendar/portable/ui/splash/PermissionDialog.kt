/*
 * Shows a full-screen, dimmed explanation of why a permission is requested, choosing the label and
 * text from code: "0" for device and "1" for storage. show() fills the text only after the base
 * show has created the view. dismiss() records, per code, that the dialog was closed, so later
 * show() calls for that code do nothing. Codes other than "0" and "1" never show the dialog.
 */
package com.rs.calendar.portable.ui.splash

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView
import com.rs.calendar.portable.R

class PermissionDialog : Dialog {
    /**
     * This body runs after the property initializer, so the passed code, even null, replaces the
     * default "0".
     */
    constructor(context: Context, code: String?) : super(context) {
        this.code = code
    }

    var code: String? = "0"
    var isDismiss = false
    var isDismiss1 = false

    override fun show() {
        Log.e("Permissdialog", "show:${System.currentTimeMillis()} code = $code")
        when (code) {
            "0" -> {
                // Once dismissed, this instance stays hidden for code "0"; the flag is never
                // reset.
                if (!isDismiss) {
                    super.show()
                    // initView runs after super.show(), because the first show calls onCreate,
                    // which sets the content view that findViewById searches.
                    initView()
                }
            }
            "1" -> {
                if (!isDismiss1) {
                    super.show()
                    initView()
                }
            }
        }
    }

    private fun initView() {
        when (code) {
            "0" -> {
                val tv_permission_name = findViewById<TextView>(R.id.tv_permission_name)
                tv_permission_name.text = "设备权限"
                val tv_permission_content = findViewById<TextView>(R.id.tv_permission_content)
                tv_permission_content.text = "用于识别设备，进行设备安全保障等功能"

            }
            "1" -> {
                val tv_permission_name = findViewById<TextView>(R.id.tv_permission_name)
                tv_permission_name.text = "存储权限"
                val tv_permission_content = findViewById<TextView>(R.id.tv_permission_content)
                tv_permission_content.text = "用于缓存图片，存储相关必要信息"
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)
        // #80000000 is black at about half opacity, spread over the full screen.
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }

    override fun dismiss() {
        Log.e("Permissdialog", "dismiss:${System.currentTimeMillis()} code = $code")
        when (code) {
            "0" -> {
                isDismiss = true
            }
            "1" -> {
                isDismiss1 = true
            }
        }
        super.dismiss()
    }

}
