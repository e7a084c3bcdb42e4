/*
 * Shows the question asked before locating, with a confirm button and a cancel button. Each button
 * closes the dialog and then reports to the listener, if one is set.
 */
package com.rs.calendar.portable.ui.adress.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.rs.calendar.portable.R

/**
 * Asks before locating: for the location permission, or to turn on the system location switch.
 */
class RequestLocationPermissionDialog : DialogFragment() {
    private var listener: OnLocationDialogClickListener? = null

    fun setOnLocationDialogClickListener(listener: OnLocationDialogClickListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_city_location_permission, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tv_location_confirm).setOnClickListener {
            // The dialog is dismissed before the listener runs; with no listener set, the button
            // only closes it.
            dismiss()
            listener?.onLocationDialogConfirm()
        }
        view.findViewById<View>(R.id.tv_location_cancel).setOnClickListener {
            dismiss()
            listener?.onLocationDialogCancel()
        }
    }

    /**
     * Both methods are called only after the dialog has been dismissed.
     */
    interface OnLocationDialogClickListener {
        fun onLocationDialogConfirm()
        fun onLocationDialogCancel()
    }
}
