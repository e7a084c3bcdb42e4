package com.rs.calendar.portable.bean.weather

/**
 * 墨迹 current conditions; temp in °C as text, updatetime "HH:mm".
 */
class MojiConditionBean {
    var condition: String? = null
    var icon = 0
    var temp: String? = null
    var updatetime: String? = null
}
