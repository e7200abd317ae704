/*
 * Writes error logs under one fixed tag.
 */
package com.wx.calculator.saveworry.util

import android.util.Log

object LogUtils {
    private const val TAG = "saveworry"

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
