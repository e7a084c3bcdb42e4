package com.permission.request.core.bean

import android.content.pm.PackageManager

/**
 * One permission and its grant result (PackageManager.PERMISSION_GRANTED or _DENIED).
 */
class PermissionItem(val permissionName: String, val grantResult: Int) {

    fun isGranted() = grantResult == PackageManager.PERMISSION_GRANTED
}
