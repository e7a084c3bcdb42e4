package app.theme.util

import android.view.View

class ClickListener<T : View>(
    @JvmField val action: (T) -> Unit
) : View.OnClickListener {

    // A null view fails the cast with a NullPointerException
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        // Views of another type pass this cast and fail when action receives them.
        action(v as T)
    }
}
