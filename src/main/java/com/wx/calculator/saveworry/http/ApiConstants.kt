/*
 * Maps a host-type constant to a base URL, choosing the test domain for NEW_URL while IS_DEBUG is
 * true.
 */
package com.wx.calculator.saveworry.http

internal const val IS_DEBUG = false
private const val newUrl = "https://app-api.example/"   //新域名
private const val debugUrl = "https://t-app-api.example/"    //测试域名
const val NEW_URL = 1
const val RATE_URL = 2   //汇率
const val BaseRateUrl = "https://api.jisuapi.com/"

public fun getHost(hostType:Int): String {
    lateinit var host: String
    when (hostType) {
        NEW_URL -> host = if (IS_DEBUG) debugUrl else newUrl
        RATE_URL -> host = BaseRateUrl
    }
    // Any other hostType leaves host unassigned, so this read throws.
    return host
}
