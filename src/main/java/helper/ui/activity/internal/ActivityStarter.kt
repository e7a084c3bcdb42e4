package helper.ui.activity.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

object ActivityStarter {

    /**
     * Starts the activity with each pair as an intent extra.
     */
    fun startActivity(context: Context, activity: Class<out Activity>, params: Array<Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        params.forEach { (key, value) -> intent.putExtra(key, value as Serializable?) }
        context.startActivity(intent)
    }
}
