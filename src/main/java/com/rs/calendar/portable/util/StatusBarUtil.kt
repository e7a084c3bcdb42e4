package com.rs.calendar.portable.util

import android.app.Activity
import android.content.Context
import android.view.View

object StatusBarUtil {

    /**
     * Moves the view's content below the status bar: its top padding, and its height when fixed, grow by
     * the status bar's height.
     */
    fun setPaddingSmart(context: Context, view: View?) {
        if (view == null) return
        val res = context.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) res.getDimensionPixelSize(id) else 0
        val lp = view.layoutParams
        if (lp != null && lp.height > 0) {
            lp.height += height
        }
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /**
     * dark = true gives dark status bar icons, for light backgrounds.
     */
    @Suppress("DEPRECATION")
    fun darkMode(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (dark) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
