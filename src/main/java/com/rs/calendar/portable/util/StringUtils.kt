/*
 * True only for null or zero-length text; whitespace such as " " counts as not empty.
 */
package com.rs.calendar.portable.util

object StringUtils {

    fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()
}
