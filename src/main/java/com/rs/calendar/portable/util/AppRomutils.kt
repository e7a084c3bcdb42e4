package com.rs.calendar.portable.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

/**
 * Device stand-in for the ROM permission probes (Xiaomi / vivo). Where the platform has an API it
 * answers from it; the ROM-only switches, which no public API reads, answer a fixed "unknown":
 * false for the yes/no probes, UNKNOWN for the vivo status codes (1 = off, 0 = on).
 */
object AppRomutils {

    const val UNKNOWN = -1

    /** The ROM's permission manager for this app: the app's system settings page. */
    fun goMiMainager(activity: Activity) = openAppDetails(activity)

    fun goVivoMainager(activity: Activity) = openAppDetails(activity)

    private fun openAppDetails(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        )
    }

    fun requestFloatPermission(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        )
    }

    fun checkFloatPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

    fun getFloatPermissionStatus(context: Context): Int = if (checkFloatPermission(context)) 0 else 1

    /** True when this app's live wallpaper is the one set; the app ships no wallpaper service. */
    fun isWallpaperEnabled(context: Context): Boolean = false

    fun isIgnoringBatteryOptimizations(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
                .isIgnoringBatteryOptimizations(context.packageName)

    /** Xiaomi's show-on-lock-screen switch. */
    fun canShowLockView(context: Context): Boolean = false

    /** Xiaomi's start-in-background switch. */
    fun canBackgroundStart(context: Context): Boolean = false

    fun getvivoBgStartActivityPermissionStatus(context: Context): Int = UNKNOWN

    fun getVivoLockStatus(context: Context): Int = UNKNOWN
}
