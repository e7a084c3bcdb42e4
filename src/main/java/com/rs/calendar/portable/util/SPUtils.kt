/*
 * Each getInstance call wraps a new SPUtils around the named private preferences file; the
 * platform returns one SharedPreferences object per name, so all wrappers share its data.
 */
package com.rs.calendar.portable.util

import android.content.Context
import android.content.SharedPreferences
import com.rs.calendar.portable.app.QBMyApplication

/**
 * A SharedPreferences file: "spUtils" by default, or the one named.
 */
class SPUtils private constructor(private val sp: SharedPreferences) {

    fun put(key: String, value: Boolean) {
        // apply updates memory at once and writes to disk in the background, so getBoolean sees
        // the value immediately.
        sp.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sp.getBoolean(key, defaultValue)

    companion object {
        fun getInstance(): SPUtils = getInstance("spUtils")

        fun getInstance(name: String): SPUtils =
            SPUtils(QBMyApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
