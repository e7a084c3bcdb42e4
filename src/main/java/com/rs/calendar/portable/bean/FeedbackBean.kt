/*
 * Carries one feedback submission with app and device details; feedbackType defaults to 1.
 */
package com.rs.calendar.portable.bean

class FeedbackBean {
    var appSource: String? = null
    var appVersion: String? = null
    var contactInformation: String? = null
    var content: String? = null
    var deviceId: String? = null
    var feedbackType = 1
}
