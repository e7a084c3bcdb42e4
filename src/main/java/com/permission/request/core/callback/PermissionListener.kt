/*
 * Hears a permission request's outcome: every item when all are granted, otherwise only the denied
 * ones.
 */
package com.permission.request.core.callback

import com.permission.request.core.bean.PermissionItem

interface PermissionListener {
    fun onAllPermissionOk(unauthorized: Array<PermissionItem?>?)

    fun onPermissionDenied(denied: Array<PermissionItem>?)
}
