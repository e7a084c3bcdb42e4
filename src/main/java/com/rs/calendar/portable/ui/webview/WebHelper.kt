package com.rs.calendar.portable.ui.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.rs.calendar.portable.util.MmkvTUtil

object WebHelper {

    fun showWeb(activity: Activity, url: String, title: String) {
        start(activity, url, title)
    }

    /**
     * key is the MMKV key under which SplashActivityZs stored the page URL from the server's
     * protocol list, e.g. "privacy_agreement". type is passed by some callers; the page does not
     * depend on it.
     */
    fun showWeb1(ctx: Context, key: String, title: String, type: Int = 0) {
        start(ctx, MmkvTUtil.getString(key), title)
    }

    private fun start(ctx: Context, url: String?, title: String) {
        ctx.startActivity(Intent(ctx, WebActivity::class.java).putExtra("url", url).putExtra("title", title))
    }
}
