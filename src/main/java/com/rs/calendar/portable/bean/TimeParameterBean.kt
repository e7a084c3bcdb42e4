/*
 * Nine nullable strings plus the nullable string lists yi and ji; every parameter defaults to
 * null, so callers may pass any subset.
 */
package com.rs.calendar.portable.bean

class TimeParameterBean(
    var gan:String? = null,
    var hour:String? = null,
    var type:String? = null,
    var time:String?= null,
    var chongType:String?= null,
    var cs:String?= null,
    var xs:String?= null,
    var fs:String?= null,
    var yg:String?= null,
    var yi:List<String>? = null,
    var ji:List<String>? = null) {
}
