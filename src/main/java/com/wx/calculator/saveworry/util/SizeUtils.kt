package com.wx.calculator.saveworry.util

import android.content.res.Resources

/** Converts dp to px with the system display density. */
object SizeUtils {
    @JvmStatic
    fun dp2px(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
