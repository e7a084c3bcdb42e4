/*
 * Reads the stored theme style id, defaulting to AppTheme when unset.
 */
package app.theme.util

import com.google.gson.Gson
import com.rs.calendar.portable.R
import com.tencent.mmkv.MMKV

private val gson by lazy { Gson() }

fun readTheme(): Int = MMKV.defaultMMKV().getInt("theme", R.style.AppTheme)
