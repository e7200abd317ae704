/*
 * Asks the ActivityManager whether this app's own process is in the foreground.
 */
package com.wx.calculator.saveworry.util

import android.app.ActivityManager
import android.content.Context

object AppRomutils {
    /** True when this app's process runs in the foreground. */
    @JvmStatic
    fun appOnForeground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list counts as empty, so the answer is false.
        return am.runningAppProcesses.orEmpty().any {
            it.processName == context.packageName &&
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
