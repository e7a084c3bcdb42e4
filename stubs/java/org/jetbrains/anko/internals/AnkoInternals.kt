/**
 * Stand-in for Anko's internals (Anko is not served): starts an Activity with intent extras.
 */
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

object AnkoInternals {

    /**
     * Starts the activity with each pair as an intent extra.
     */
    fun internalStartActivity(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        params.forEach { (key, value) -> intent.putExtra(key, value as Serializable?) }
        context.startActivity(intent)
    }
}
