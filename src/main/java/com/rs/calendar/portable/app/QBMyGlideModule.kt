/*
 * Sets Glide's default request options for every image load, choosing the bitmap decode format
 * when the module is applied.
 */
package com.rs.calendar.portable.app

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

class QBMyGlideModule : AppGlideModule() {
    /**
     * Decodes images as RGB_565 on low-RAM devices and as ARGB_8888 otherwise.
     */
    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and has no alpha channel, so a
        // 1000x1000 image needs about 2 MB instead of 4 MB.
        val decodeFormat =
            if (activityManager.isLowRamDevice) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
        // lock() freezes these shared defaults so that later calls cannot change them through this
        // instance.
        builder.setDefaultRequestOptions(RequestOptions().format(decodeFormat).lock())
    }
}
