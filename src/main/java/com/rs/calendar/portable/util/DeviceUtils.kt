package com.rs.calendar.portable.util

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.rs.calendar.portable.app.QBMyApplication
import java.util.UUID

object DeviceUtils {

    fun getManufacturer(): String = Build.MANUFACTURER

    /**
     * The device's ANDROID_ID; where the device has none, a random id made once and kept.
     */
    @SuppressLint("HardwareIds")
    fun getUniqueDeviceId(): String {
        val androidId = Settings.Secure.getString(QBMyApplication.getContext().contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        return MmkvTUtil.getString("device_id") ?: UUID.randomUUID().toString().also { MmkvTUtil.set("device_id", it) }
    }
}
