package com.wx.calculator.saveworry.http

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the common parameters to each request as headers. */
class HttpCommonInterceptor(private val headers: Map<String, Any>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        headers.forEach { (key, value) -> builder.addHeader(key, value.toString()) }
        return chain.proceed(builder.build())
    }
}
