package com.rs.calendar.portable.util

import com.rs.calendar.portable.bean.base.ResultData

/**
 * Runs the request; an exception it throws comes back as ResultData.Error.
 */
suspend fun <T> safeApiCall(call: suspend () -> ResultData<T>): ResultData<T> =
    try {
        call()
    } catch (e: Exception) {
        ResultData.Error(e)
    }
