/*
 * Named parameter with a type, an integer value defaulting to zero, and status text.
 */
package com.rs.calendar.portable.bean

class QualityParameterBean(var name:String? = null,var type:String? = null,var value:Int=0,var status:String? = null){

}
