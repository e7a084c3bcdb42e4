package com.rs.calendar.portable.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a connected network.
 */
@Suppress("DEPRECATION")
fun Context.isInternetAvailable(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return cm.activeNetworkInfo?.isConnected == true
}
