/*
 * Shows a window pinned to the bottom edge, full width and as tall as its content, whose image
 * plays a frame animation from creation until the activity is destroyed.
 */
package com.rs.calendar.portable.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.rs.calendar.portable.R

class UsageDialogActivity : AppCompatActivity() {

    private var drawable: AnimationDrawable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usage_dialog)
        window.setGravity(Gravity.BOTTOM)
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The edited attributes are assigned back to the window so the new size takes effect.
        window.attributes = params
        val iv = findViewById<ImageView>(R.id.iv_usage_anim)
        // The layout's image must hold an AnimationDrawable, or this cast throws
        // ClassCastException.
        drawable = iv.drawable as AnimationDrawable
        drawable?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (drawable != null && drawable!!.isRunning) {
            drawable!!.stop()
        }
    }
}
