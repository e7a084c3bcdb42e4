/*
 * Three nullable string fields, cid, cip and cname, that all start as null.
 */
package com.rs.calendar.portable.bean

class IpCityBean {
    var cid: String? = null
    var cip: String? = null
    var cname: String? = null
}
