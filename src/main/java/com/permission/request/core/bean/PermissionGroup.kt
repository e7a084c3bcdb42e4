package com.permission.request.core.bean

/**
 * The runtime permissions asked for together.
 */
class PermissionGroup(val permissions: Array<String>)
