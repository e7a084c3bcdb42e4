/*
 * Holds optional name and content text with an integer id defaulting to zero.
 */
package com.rs.calendar.portable.bean

class AQIBean(
    var name: String? = null,
    var content: String? = null,
    var id: Int = 0
)
