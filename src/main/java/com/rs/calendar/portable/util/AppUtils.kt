package com.rs.calendar.portable.util

import com.rs.calendar.portable.app.QBMyApplication

object AppUtils {

    /**
     * The versionName of the installed package, e.g. "1.0.0".
     */
    fun getAppVersionName(): String {
        val context = QBMyApplication.getContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
