/*
 * Runs one permission round trip. request answers at once when every permission is already
 * granted. Otherwise it stores the listener in pending and starts PermissionActivity, which passes
 * the platform's answer to onResult. pending is the only shared state, so a request made before
 * the previous answer arrives replaces the listener waiting for it.
 */
package com.permission.request.core

import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.permission.request.core.bean.PermissionGroup
import com.permission.request.core.bean.PermissionItem
import com.permission.request.core.callback.PermissionListener
import com.rs.calendar.portable.app.QBMyApplication

/**
 * Checks a group of runtime permissions; those not yet granted are asked for through
 * PermissionActivity, and the listener hears the outcome once.
 */
class PermissionUtils private constructor() {

    private var pending: PermissionListener? = null

    fun request(group: PermissionGroup, listener: PermissionListener) {
        val context = QBMyApplication.getContext()
        val items = group.permissions.map { PermissionItem(it, ContextCompat.checkSelfPermission(context, it)) }
        if (items.all { it.isGranted() }) {
            listener.onAllPermissionOk(items.toTypedArray())
            return
        }
        pending = listener
        // Started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK; the whole group is passed, including members already granted.
        context.startActivity(
            Intent(context, PermissionActivity::class.java)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, group.permissions)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    internal fun onResult(permissions: Array<out String>, grantResults: IntArray) {
        val listener = pending ?: return
        // Cleared before calling out, so a repeated result finds no listener and returns.
        pending = null
        val items = permissions.indices.map {
            // A missing grant counts as denied: for permissions [A, B] with grants [GRANTED], B
            // goes to onPermissionDenied; an empty answer also lands there, with no items.
            PermissionItem(permissions[it], grantResults.getOrElse(it) { PackageManager.PERMISSION_DENIED })
        }
        val denied = items.filter { !it.isGranted() }
        if (items.isNotEmpty() && denied.isEmpty()) {
            listener.onAllPermissionOk(items.toTypedArray())
        } else {
            listener.onPermissionDenied(denied.toTypedArray())
        }
    }

    companion object {
        private val instance = PermissionUtils()

        fun getInstance() = instance
    }
}
