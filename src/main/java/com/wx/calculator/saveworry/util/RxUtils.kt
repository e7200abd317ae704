package com.wx.calculator.saveworry.util

import android.os.SystemClock
import android.view.View

object RxUtils {
    private const val WINDOW_MS = 1000L

    /** Passes a tap on to onEvent and drops further taps on the view within the next second. */
    @JvmStatic
    fun doubleClick(view: View, onEvent: OnEvent) {
        var last = -WINDOW_MS
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= WINDOW_MS) {
                last = now
                onEvent.onEventClick()
            }
        }
    }

    interface OnEvent {
        fun onEventClick()
    }
}
