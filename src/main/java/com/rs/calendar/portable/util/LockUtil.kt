package com.rs.calendar.portable.util

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import android.provider.Settings

/**
 * Device stand-in: the usage-access probes, answered from the platform's own APIs.
 */
object LockUtil {

    /**
     * True when the device has a usage-access settings screen to send the user to.
     */
    fun isNoOption(context: Context): Boolean =
        context.packageManager.queryIntentActivities(
            Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), PackageManager.MATCH_DEFAULT_ONLY
        ).isNotEmpty()

    /**
     * True when this app holds usage access (AppOps GET_USAGE_STATS allowed).
     */
    @Suppress("DEPRECATION")
    fun isStatAccessPermissionSet(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) ==
            AppOpsManager.MODE_ALLOWED
    }
}
