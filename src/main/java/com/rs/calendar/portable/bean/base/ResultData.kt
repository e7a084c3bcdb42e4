package com.rs.calendar.portable.bean.base

/**
 * Outcome of a data-layer request: the payload, or the exception that ended it.
 */
sealed class ResultData<out T> {
    data class Success<out T>(val data: T?) : ResultData<T>()
    data class Error(val exception: Exception) : ResultData<Nothing>()
}
