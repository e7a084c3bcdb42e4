/*
 * Shows the progress of locating in three states, and the text and OK button follow the state.
 * setState may be called before the view exists. The state is stored and applied in onViewCreated,
 * so a late view still shows the latest state.
 */
package com.rs.calendar.portable.ui.adress.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.rs.calendar.portable.R

/**
 * Locating: state 1 = locating (each show starts here), 2 = located (with the place), 3 = failed.
 */
class LocationDialog : DialogFragment() {
    /**
     * 1 locating, 2 located, 3 failed; any other value shows as locating.
     */
    private var state = 1
    private var address = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_city_location, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_location_ok).setOnClickListener { dismiss() }
        showState()
    }

    /** Shown at once, so a show while it is on screen only starts it over at locating. */
    override fun show(manager: FragmentManager, tag: String?) {
        state = 1
        if (isAdded) setState(1) else super.showNow(manager, tag)
    }

    /**
     * Clears the address, so a later state 2 set through this overload shows no place.
     */
    fun setState(state: Int) {
        setState(state, "")
    }

    fun setState(state: Int, address: String) {
        this.state = state
        this.address = address
        // Without a view only the fields change; onViewCreated draws them when the view arrives.
        if (view != null) showState()
    }

    private fun showState() {
        requireView().findViewById<TextView>(R.id.tv_location_state).text = when (state) {
            // With an empty address the trim removes the trailing space, leaving only "定位成功".
            2 -> "定位成功 $address".trim()
            3 -> "定位失败"
            else -> "正在定位..."
        }
        // The OK button stays hidden while locating, so it can only close the dialog after a
        // result or failure.
        requireView().findViewById<View>(R.id.tv_location_ok).visibility = if (state == 1) View.GONE else View.VISIBLE
    }
}
