/*
 * Base URLs and the lookup from a host-type code to a base URL for the API client.
 */
package com.rs.calendar.portable.api

const val IS_DEBUG: Boolean = false
const val debugUrl = "https://t-app-api.calendar.example/"
const val newUrl = "https://app-api.calendar.example/"
const val NEW_URL = 1

fun getHost(hostType: Int): String {
    // Only NEW_URL assigns host; any other code makes the return throw
    // UninitializedPropertyAccessException.
    lateinit var host: String
    when (hostType) {
        NEW_URL -> host = newUrl
    }
    return host
}
