/*
 * Extends AdressBean with an optional list of AdressCity children, so areas can nest recursively.
 */
package com.rs.calendar.portable.bean

class AdressCity:AdressBean(){
    var areaList:List<AdressCity>? = null
}
