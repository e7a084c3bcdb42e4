/*
 * Constructor-only holder of name, status, an integer resource and infro text, all defaulted.
 */
package com.rs.calendar.portable.bean

class LiveIndexBean(var name:String?=null,var status:String?=null,var resource:Int=0,var infro:String?=null) {

}
