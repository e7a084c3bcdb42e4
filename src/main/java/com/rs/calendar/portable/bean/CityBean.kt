/*
 * Nullable city, code, district and province fields, with state defaulting to zero.
 */
package com.rs.calendar.portable.bean

class CityBean {
    var city: String? = null
    var code: String? = null
    var district: String? = null
    var province: String? = null
    var state: Int? = 0
}
