/*
 * Runs a no-argument block on click, through ClickListener.
 */
package common.ext

import android.view.View
import app.theme.util.ClickListener

fun View.onViewClick(block: () -> Unit) {
    setOnClickListener(ClickListener<View> { block() })
}
