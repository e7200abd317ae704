package com.wx.calculator.saveworry.http

import okhttp3.OkHttpClient

/** The app's ApiService for one host type (NEW_URL or RATE_URL). */
class RetrofitClient(hostType: Int) : BaseRetrofitClient() {
    val service: ApiService = getService(ApiService::class.java, hostType)

    override fun handleBuilder(builder: OkHttpClient.Builder) {}
}
