package com.rs.calendar.portable.util

object AppSizeUtils {

    /**
     * True when the remote version is newer than the current one, comparing the dotted parts as
     * numbers ("1.10.0" is newer than "1.9.2"); a missing part counts as 0.
     */
    fun isUpdata(current: String, remote: String): Boolean {
        val local = current.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val server = remote.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(local.size, server.size)) {
            val l = local.getOrElse(i) { 0 }
            val s = server.getOrElse(i) { 0 }
            if (s != l) return s > l
        }
        return false
    }
}
