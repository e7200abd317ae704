// Stand-in for the Anko library piece the app imports (Anko is no longer served): start an activity by its type.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
