package com.rs.calendar.portable.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.rs.calendar.portable.R

/**
 * Offers the newer version: its number and notes, an update button that opens the download
 * address, and a cancel button unless mustUpdate is "1" (then the dialog cannot be dismissed).
 */
class NewVersionDialog(
    val activity: Activity,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: String
) : BaseDialog(activity) {

    override fun getContentViewId(): Int = R.layout.dialog_new_version

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale(): Float = 0.8f

    override fun init() {
        val must = mustUpdate == "1"
        setCancelable(!must)
        findViewById<TextView>(R.id.tv_version_id).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_version_body).text = versionBody
        findViewById<TextView>(R.id.tv_version_cancel).visibility = if (must) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_version_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_version_update).setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            if (!must) dismiss()
        }
    }
}
