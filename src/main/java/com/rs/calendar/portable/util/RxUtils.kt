package com.rs.calendar.portable.util

import android.os.SystemClock
import android.view.View

object RxUtils {

    private const val INTERVAL = 500L

    interface OnEvent {
        fun onEventClick()
    }

    /**
     * Clicks on the view reach the listener, except a second one within 500 ms of the last.
     */
    fun doubleClick(view: View, listener: OnEvent) {
        var lastClick: Long? = null
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (lastClick == null || now - lastClick!! >= INTERVAL) {
                lastClick = now
                listener.onEventClick()
            }
        }
    }
}
