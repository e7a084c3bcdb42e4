/*
 * Request fields appSource, channelName and configKey, all nullable and initially null.
 */
package com.rs.calendar.portable.bean

class UpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
