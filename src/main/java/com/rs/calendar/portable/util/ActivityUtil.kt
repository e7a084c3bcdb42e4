package com.rs.calendar.portable.util

import android.app.Activity

/**
 * The stack of open activities: each BaseActivity joins it when created and leaves it when destroyed.
 */
class ActivityUtil private constructor() {

    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun finishActivity(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * Closes every open activity.
     */
    fun popAllActivity() {
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    companion object {
        private val instance = ActivityUtil()

        fun getInstance() = instance
    }
}
