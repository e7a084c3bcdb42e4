/*
 * Every call fetches MMKV's default instance again, so MMKV must be initialised before the first
 * read or write.
 */
package com.rs.calendar.portable.util

import com.tencent.mmkv.MMKV

/**
 * The app's key-value store (MMKV's default instance).
 */
object MmkvTUtil {

    private val mmkv get() = MMKV.defaultMMKV()

    fun getString(key: String): String? = mmkv.decodeString(key)

    fun set(key: String, value: String?) {
        mmkv.encode(key, value)
    }

    fun set(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    /**
     * A missing key reads as false, while getInt takes its fallback from the caller.
     */
    fun getBooleanNew(key: String): Boolean = mmkv.decodeBool(key, false)

    fun getInt(key: String, defaultValue: Int): Int = mmkv.decodeInt(key, defaultValue)

    fun setInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }
}
