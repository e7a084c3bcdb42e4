/*
 * Describes one saved address with its location parts, weather summary and display flags.
 */
package com.rs.calendar.portable.bean

class AdressManagerBean(city: String,code:String) {
    var province: String? = "" //省
    var city: String? = "" //市
    var district: String = "" //区
    var address:String? = null  //详细地址
    var weatherRange:String? = ""//温度范围
    var iconId = 0 //ic id
    var isCurrentShow = false
    var isDefault = false
    var isLocation = false
    var code:String? = ""
    var cityId = 0
    var type = 0
    /**
     * The constructor arguments replace the empty-string defaults, so city and code start non-null
     * even though both are typed nullable.
     */
    init {
        this.city = city
        this.code = code
    }
}
