package com.wx.calculator.saveworry.http

import app.net.api.HeaderInjector
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the common parameters to each request as headers. */
class HttpCommonInterceptor(private val headers: Map<String, Any>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(HeaderInjector.INSTANCE.addHeaders(chain.request(), headers).build())
}
