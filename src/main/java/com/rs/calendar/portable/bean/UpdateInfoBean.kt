/*
 * Update details: download URL, versionId, body text, and mustUpdate stored as a string.
 */
package com.rs.calendar.portable.bean

class UpdateInfoBean {
    var downloadUrl: String? = null
    var mustUpdate: String? = null
    var versionBody: String? = null
    var versionId: String? = null
}
