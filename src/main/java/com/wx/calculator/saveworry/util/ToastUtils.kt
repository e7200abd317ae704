/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.wx.calculator.saveworry.util

import android.widget.Toast
import com.talrevo.base.ybase.YBastApp

object ToastUtils {
    @JvmStatic
    fun showShort(msg: String) {
        Toast.makeText(YBastApp.appContext, msg, Toast.LENGTH_SHORT).show()
    }
}
