package com.rs.calendar.portable.bean.weather

/**
 * A 和风 life index of a day: its ID, name, level (category) and advice text.
 */
class HFIndicesBean {
    var ID = 0
    var name: String? = null
    var category: String? = null
    var text: String? = null
    var localDateTime: String? = null
}
