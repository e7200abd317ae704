package com.wx.calculator.saveworry.util

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtil {
    /** The install channel, from the manifest's UMENG_CHANNEL meta-data; "" when it is not set. */
    @JvmStatic
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("UMENG_CHANNEL")?.toString() ?: ""
    }
}
