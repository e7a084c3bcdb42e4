package com.rs.calendar.portable.util

object ObjectUtils {

    /**
     * True for null and for an empty text, collection, map or array.
     */
    fun isEmpty(obj: Any?): Boolean = when (obj) {
        null -> true
        is CharSequence -> obj.isEmpty()
        is Collection<*> -> obj.isEmpty()
        is Map<*, *> -> obj.isEmpty()
        is Array<*> -> obj.isEmpty()
        else -> false
    }

    fun isNotEmpty(obj: Any?): Boolean = !isEmpty(obj)
}
