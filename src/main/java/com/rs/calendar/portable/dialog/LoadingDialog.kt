/*
 * A blocking loading dialog whose content is set in onCreate. Neither a touch outside nor the back
 * key dismisses it, so the code that shows it must also call dismiss.
 */
package com.rs.calendar.portable.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

class LoadingDialog(context: Context) : Dialog(context, 2131820779) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492938)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

}
