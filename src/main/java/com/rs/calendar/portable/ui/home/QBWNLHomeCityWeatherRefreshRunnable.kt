/*
 * Ends a SmartRefreshLayout refresh with a value based on the time since the layout last opened;
 * refreshLayout must be a SmartRefreshLayout.
 */
package com.rs.calendar.portable.ui.home

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

class QBWNLHomeCityWeatherRefreshRunnable(private val refreshLayout: RefreshLayout?): Runnable {

    override fun run() {
        val sl = refreshLayout as SmartRefreshLayout
            // The time left of 300 ms, clamped to 0–300, goes in the upper 16 bits: 100 ms elapsed
            // gives 200 shl 16.
            sl.finishRefresh(
                Math.min(
                    Math.max(
                        0,
                        300 - (System.currentTimeMillis() - sl.mLastOpenTime).toInt()
                    ), 300
                ) shl 16, true, false
            )

    }
}
