/*
 * Carries the server's status code and message when an API result reports failure.
 */
package com.rs.calendar.portable.api

class QBWNLApiException (var code: Int, override var message : String) : RuntimeException()
