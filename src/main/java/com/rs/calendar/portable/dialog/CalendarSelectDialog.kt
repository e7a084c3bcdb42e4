/*
 * Shows a date picker limited to 1901-01-01 through 2099-12-31 and preset to the given date. The
 * buttons report back through OnSelectButtonListener, toDay or toDate, and then close the dialog.
 * The listener is optional; without one, both buttons only close it.
 */
package com.rs.calendar.portable.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.DatePicker
import com.rs.calendar.portable.R
import java.util.Calendar

/**
 * Picks a date between 1901 and 2099, starting on year.month.day (month 1-12): 今天 chooses today,
 * 确定 the date picked.
 */
class CalendarSelectDialog(activity: Activity, private val year: Int, private val month: Int, private val day: Int) :
    Dialog(activity) {

    private var listener: OnSelectButtonListener? = null

    interface OnSelectButtonListener {
        fun toDay()
        fun toDate(year: Int, month: Int, day: Int)
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_calendar_select)
        val picker = findViewById<DatePicker>(R.id.dp_date)
        val calendar = Calendar.getInstance()
        // Clearing first zeroes the time fields, so both limits fall at midnight of their days.
        calendar.clear()
        calendar.set(1901, Calendar.JANUARY, 1)
        picker.minDate = calendar.timeInMillis
        calendar.set(2099, Calendar.DECEMBER, 31)
        picker.maxDate = calendar.timeInMillis
        // The picker counts months from 0, so a caller's month 3 (March) becomes 2 here.
        picker.updateDate(year, month - 1, day)
        findViewById<View>(R.id.tv_today).setOnClickListener {
            listener?.toDay()
            dismiss()
        }
        findViewById<View>(R.id.tv_sure).setOnClickListener {
            // Converts back to 1-12 for the listener: the picker's month 11 is reported as 12.
            listener?.toDate(picker.year, picker.month + 1, picker.dayOfMonth)
            dismiss()
        }
    }
}
