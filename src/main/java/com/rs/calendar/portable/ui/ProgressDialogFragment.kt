/*
 * Wraps a platform ProgressDialog in a DialogFragment. The message id and the cancel flag are set
 * in show before the fragment is added.
 */
package com.rs.calendar.portable.ui

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A progress dialog that shows a message given by resource id.
 */
class ProgressDialogFragment : DialogFragment() {

    private var messageId = 0

    /**
     * messageId must be stored before showNow, because showNow commits at once and onCreateDialog
     * reads the id to set the message.
     */
    fun show(fragmentManager: FragmentManager, messageId: Int, cancelable: Boolean) {
        this.messageId = messageId
        isCancelable = cancelable
        showNow(fragmentManager, "progress")
    }

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ProgressDialog(requireContext()).apply { setMessage(getString(messageId)) }

    companion object {
        fun newInstance() = ProgressDialogFragment()
    }
}
