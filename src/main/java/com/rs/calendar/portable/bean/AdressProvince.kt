/*
 * Extends AdressBean with an optional list of AdressCity entries under one province.
 */
package com.rs.calendar.portable.bean

class AdressProvince:AdressBean(){
    var cityList:List<AdressCity>? = null
}
