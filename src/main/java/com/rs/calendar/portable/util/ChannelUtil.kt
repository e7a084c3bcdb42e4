package com.rs.calendar.portable.util

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtil {

    /**
     * The install channel: the manifest meta-data "UMENG_CHANNEL", or null when the build names none.
     */
    fun getChannel(context: Context): String? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get("UMENG_CHANNEL")?.toString()
}
