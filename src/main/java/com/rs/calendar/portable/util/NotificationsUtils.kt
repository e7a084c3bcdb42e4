/*
 * Checks whether notifications can show, both app-wide and for a single channel.
 */
package com.rs.calendar.portable.util

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

object NotificationsUtils {

    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * True when the channel exists and is not switched off (Android O and later).
     */
    fun checkNotificationsChannelEnabled(context: Context, channelId: String): Boolean {
        // Before Android O there are no channels, so any id counts as enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        // A channel id that was never created gives null and so false; any importance above NONE,
        // even MIN, counts as on.
        val channel = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .getNotificationChannel(channelId) ?: return false
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }
}
