/*
 * Builds Retrofit service proxies on a fresh OkHttp client for each getService call. Interceptors
 * run in the order added: common parameters, basic logging, the body-buffering interceptor,
 * subclass additions from handleBuilder, then ApiBaseInterceptor. getCommonHeadParams runs once
 * per client build, so the reqtime it records is taken when the client is created. Subclasses must
 * implement handleBuilder and may override getCommonHeadParams.
 */
package com.wx.calculator.saveworry.http

import android.annotation.SuppressLint

import com.wx.calculator.saveworry.app.JYMyApplication
import com.wx.calculator.saveworry.util.AppUtils
import com.wx.calculator.saveworry.util.ChannelUtil
import com.talrevo.base.ybuts.DeviceUtils

import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseRetrofitClient {
    abstract fun handleBuilder(builder: OkHttpClient.Builder)

    // Reads the response body into memory and hands on a rebuilt response with a fresh copy of it
    @SuppressLint("BinaryOperationInTimber")
    private val mLoggingInterceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response: Response = chain.proceed(chain.request())
            val responseBody = response.body
            val mediaType = responseBody?.contentType()
            // string() consumes and closes the original body, which is why a new body is built
            // from the text.
            val content: String? = responseBody?.string()
            val newBuilder: Response.Builder = response.newBuilder()
            val build: Response = newBuilder.body(
                if (content != null) content.toResponseBody(
                    mediaType
                ) else null
            ).build()
            return build
        }
    }

    private fun getClient(): OkHttpClient {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        // BASIC logs only request and response lines, not headers or bodies.
        loggingInterceptor.level = (HttpLoggingInterceptor.Level.BASIC)
        //公共参数
        builder.addInterceptor(HttpCommonInterceptor(getCommonHeadParams()))
        builder.addInterceptor(loggingInterceptor)
        builder.addInterceptor(mLoggingInterceptor)
        builder.connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        // Runs after the timeouts are set, so a subclass can replace them, and before
        // ApiBaseInterceptor is added.
        handleBuilder(builder)
        builder.addInterceptor(ApiBaseInterceptor)
        return builder.build()
    }

    open fun getCommonHeadParams(): Map<String, Any> {
        val commonMap = HashMap<String, Any>()
        val model = DeviceUtils.getManufacturer().lowercase()
        val time: Long = System.currentTimeMillis()
        // Dots are stripped so the version parses as an int, for example 1.2.3 becomes 123. Any
        // other non-digit makes parseInt below throw NumberFormatException.
        val versionName: String = AppUtils.getAppVersionName().replace(".", "")
        val applicationContext = JYMyApplication.CONTEXT
        val channelName = ChannelUtil.getChannel(applicationContext)
        commonMap["brand"] = model
        commonMap["reqtime"] = time
        commonMap["reqAppSource"] = "sxjsq"
        commonMap["appver"] = Integer.parseInt(versionName)
        commonMap["reqimei"] = ""
        commonMap["channel"] = channelName
        return commonMap
    }



    /**
     * Each call builds a new OkHttpClient and Retrofit instance. host is a constant passed to
     * getHost, not a URL.
     */
    fun <S> getService(serviceClass: Class<S>,host: Int): S {
        val builder: Retrofit.Builder = Retrofit.Builder()
        builder.client(getClient())
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.baseUrl(getHost(host))
        return builder.build().create(serviceClass)
    }

    companion object {
        /**
         * Value in seconds, used for both the connect and read timeouts.
         */
        private const val TIME_OUT = 5
    }
}
