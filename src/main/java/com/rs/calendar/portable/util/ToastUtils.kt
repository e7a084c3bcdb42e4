package com.rs.calendar.portable.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.rs.calendar.portable.app.QBMyApplication

object ToastUtils {

    fun showShort(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    fun showLong(text: CharSequence?) = show(text, Toast.LENGTH_LONG)

    /**
     * Shows on the main thread, so callers on a worker thread may use it too.
     */
    private fun show(text: CharSequence?, duration: Int) {
        val toast = Runnable { Toast.makeText(QBMyApplication.getContext(), text, duration).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) toast.run() else Handler(Looper.getMainLooper()).post(toast)
    }
}
