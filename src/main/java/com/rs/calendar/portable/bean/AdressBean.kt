package com.rs.calendar.portable.bean

/**
 * A place of the city list asset: its full name ("广东省", "广州市") and its code.
 */
open class AdressBean {
    var name: String? = null
    var code: String? = null
}
