/*
 * Builds and posts an ongoing weather notification whose custom view shows the place, weather,
 * temperature, icon and today's date. showNotification stores the Application, creates a builder
 * that uses a channel on Android O and later, fills the RemoteViews and posts the notification.
 * desktopWeather must be set beforehand for real values to appear. All state lives in this
 * singleton, so each call rebuilds remoteViews.
 */
package com.rs.calendar.portable.service

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.widget.RemoteViews
import java.util.Calendar

import androidx.core.app.NotificationCompat

import com.rs.calendar.portable.bean.DesktopWeatherBean
import com.rs.calendar.portable.util.DateUtils
import com.umeng.umzid.R

object FrontNotify {

    /**
     * All are assigned in showNotification; reading a lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var remoteViews: RemoteViews
    lateinit var notification: Notification
    lateinit var notificationManager: NotificationManager

    lateinit var builder: NotificationCompat.Builder
    /**
     * Read only during showNotification. When it or its condition is null, the templates render
     * "null°" and the icon falls back to resource 0.
     */
    var desktopWeather:DesktopWeatherBean? = null
    private var application: Application? = null

    fun showNotification(mApplication: Application) {
        // Stored first because fillWeatherViews reads it with !! for the package name.
        application = mApplication
        notificationManager = mApplication.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "Notifa"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence? = application?.getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_LOW
            val notificationChannel = NotificationChannel(channelId, name, importance);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = NotificationCompat.Builder(mApplication, channelId)
        } else {
            builder = NotificationCompat.Builder(mApplication)
        }
        // Order matters: fillWeatherViews creates remoteViews, which fillDateView and
        // setCustomContentView then use.
        fillWeatherViews()
        fillDateView()
        val condition = desktopWeather?.condition
        notification = builder.setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(condition?.address)
            .setContentText("${condition?.weatherText} ${condition?.temp}°")
            .setCustomContentView(remoteViews)
            .setOngoing(true)
            .build()
        // The fixed id 1 makes each call replace the earlier notification instead of adding
        // another.
        notificationManager.notify(1, notification)
    }



    // Today's date line
    private fun fillDateView( ) {
        val now = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so one is added. On March 5 the text starts "3月5日 ",
        // followed by DateUtils.getWeek for that date.
        remoteViews.setTextViewText(R.id.tv_notify_date, "${now.get(Calendar.MONTH) + 1}月${now.get(Calendar.DAY_OF_MONTH)}日 " +
                DateUtils.getWeek(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)))
    }


    // The desktop weather: place, weather, temperature and icon
    private fun fillWeatherViews( ) {
        val condition = desktopWeather?.condition
        remoteViews = RemoteViews(application!!.packageName, R.layout.notify_weather)
        remoteViews.setTextViewText(R.id.tv_notify_city, condition?.address)
        remoteViews.setTextViewText(R.id.tv_notify_weather, condition?.weatherText)
        remoteViews.setTextViewText(R.id.tv_notify_temp, "${condition?.temp}°")
        remoteViews.setImageViewResource(R.id.iv_notify_icon, condition?.weatherIcon ?: 0)
    }
}
