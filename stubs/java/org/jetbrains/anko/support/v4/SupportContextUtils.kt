/**
 * Stand-in for Anko's support-library helper (Anko is not served): starts an Activity from a Fragment.
 */
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

inline fun <reified T : Activity> Fragment.startActivity() {
    startActivity(Intent(requireActivity(), T::class.java))
}
