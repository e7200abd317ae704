// Stand-in for the Anko library piece the app imports (Anko is no longer served): start an activity from a fragment.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

inline fun <reified T : Activity> Fragment.startActivity() = startActivity(Intent(requireActivity(), T::class.java))
