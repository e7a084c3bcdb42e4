package com.rs.calendar.portable.bean.weather

/**
 * A 墨迹 life index: its code, name, level (status) and advice text (desc).
 */
class MojiLiveIndexBean {
    var code = 0
    var name: String? = null
    var status: String? = null
    var desc: String? = null
}
