package com.wx.calculator.saveworry.util

import com.talrevo.base.ybase.YBastApp

object AppUtils {
    /** The versionName of this app, or "" when it has none. */
    @JvmStatic
    fun getAppVersionName(): String {
        val context = YBastApp.appContext
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
