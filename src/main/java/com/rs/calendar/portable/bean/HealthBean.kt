/*
 * Health item with an optional title and category plus an integer resource value.
 */
package com.rs.calendar.portable.bean

class HealthBean(var title: String? = null, var category: String?=null, var resource:Int=0) {
}
