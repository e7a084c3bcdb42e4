package com.rs.calendar.portable.service

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.rs.calendar.portable.bean.DesktopWeatherBean
import com.umeng.umzid.R

object FrontNotify {

    /**
     * Only builder and notificationManager are assigned, in showNotification; reading a lateinit
     * field before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var remoteViews: RemoteViews
    lateinit var notification: Notification
    lateinit var notificationManager: NotificationManager

    lateinit var builder: NotificationCompat.Builder
    var desktopWeather:DesktopWeatherBean? = null
    private var application: Application? = null

    fun showNotification(mApplication: Application) {
        application = mApplication
        notificationManager = mApplication.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "Notifa"
        // NotificationChannel exists only from API 26. Older releases use the Builder constructor
        // that takes no channel ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence? = application?.getString(R.string.app_name)
            // Low importance posts without sound.
            val importance = NotificationManager.IMPORTANCE_LOW
            val notificationChannel = NotificationChannel(channelId, name, importance);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = NotificationCompat.Builder(mApplication, channelId)
        } else {
            builder = NotificationCompat.Builder(mApplication)
        }
    }



    private fun getCalendarNotify( ) {

    }


    private fun getWeatherNofify( ) {


    }
}
