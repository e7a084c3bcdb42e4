/*
 * Shows a notice about refused storage read, 80% of the screen wide, with no custom window
 * animations. Cancel only closes it; the settings button opens this app's system details page and
 * then closes the notice.
 */
package com.rs.calendar.portable.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import com.rs.calendar.portable.R

/**
 * The wallpaper row's notice. Mode 0: storage read was refused; "去设置" opens the app's settings
 * page to grant it.
 */
class BZDialog(val activity: Activity, mode: Int) : BaseDialog(activity) {

    override fun getContentViewId(): Int = R.layout.dialog_bz

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale(): Float = 0.8f

    override fun init() {
        findViewById<TextView>(R.id.tv_bz_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_bz_setting).setOnClickListener {
            // The "package:" URI with this app's own package name makes the system open the
            // details page of this app, not of another one.
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
            )
            dismiss()
        }
    }
}
