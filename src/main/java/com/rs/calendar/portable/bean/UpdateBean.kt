/*
 * One configuration record keyed by configKey with its configValue, plus app, channel, timestamp
 * and status fields; the numeric fields deleted, id, status and type default to zero.
 */
package com.rs.calendar.portable.bean

class UpdateBean {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
    var configValue: String? = null
    var createTime: String? = null
    var deleted: Int = 0
    var id: Int = 0
    var lastValues: String? = null
    var name: String? = null
    var remark: String? = null
    var status: Int = 0
    var type: Int = 0
    var updateTime: String? = null
}
