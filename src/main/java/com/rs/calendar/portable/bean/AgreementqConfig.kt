/*
 * Mutable holder for a protocol's app source, channel, numeric type and URL, all nullable.
 */
package com.rs.calendar.portable.bean

class AgreementqConfig {
    var appSource: String? = null
    var channel: String? = null
    var protocolType: Int? = null
    var protocolUrl: String? = null
}
