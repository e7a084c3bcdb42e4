/*
 * Wraps a server reply's status code, message and payload; apiData returns the payload only for
 * code 200 and otherwise throws QBWNLApiException, so data can still be null on success.
 */
package com.rs.calendar.portable.api

data class QBWNLApiResult<T>(
    val code: Int,
    val message : String,
    var data: T?
) {
    fun apiData(): T?
    {
        if (code != 200) {
            throw QBWNLApiException(code, message)
        }
        return data
    }
}
