package com.wx.calculator.saveworry.util

import android.content.res.Resources

/** Also the base library's com.talrevo.base.ybuts.SizeUtils. */
object SizeUtils {
    @JvmStatic
    fun dp2px(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
