/*
 * Declares Retrofit suspend endpoints for exchange rates, app update config, currencies, feedback
 * and agreements, resolved against the client's base URL. Two calls use absolute URLs that bypass
 * the base URL. Form-encoded calls send each map entry as one field. The multipart translation
 * call sends a part map plus one file part, with the token as a query parameter.
 */
package com.wx.calculator.saveworry.http

import com.wx.calculator.saveworry.bean.AgreementConfig
import com.wx.calculator.saveworry.bean.Currency
import com.wx.calculator.saveworry.bean.ExchangeBean
import com.wx.calculator.saveworry.bean.FeedbackBean
import com.wx.calculator.saveworry.bean.SingleRate
import com.wx.calculator.saveworry.bean.UpdateBean
import com.wx.calculator.saveworry.bean.UpdateRequest
import com.wx.calculator.saveworry.ui.translation.TranslationResponse
import com.wx.calculator.saveworry.ui.translation.bean.LMTokenResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

interface ApiService {

    @FormUrlEncoded
    @POST("exchange/convert")
    suspend fun postExchangeRate(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ExchangeBean

    //获取汇率 单个的汇率
    @FormUrlEncoded
    @POST("exchange/single")
    suspend fun postSingleRate(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): SingleRate

    //百度 获取翻译
    @Multipart
    @POST("https://aip.baidubce.com/file/2.0/mt/pictrans/v1")
    suspend fun getTranslation(@Query("access_token")accessToken : String, @PartMap params : HashMap<String, RequestBody>, @Part request : MultipartBody.Part):ApiResult<TranslationResponse>


    /**
     * 获取更新数据
     */
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@Body request: UpdateRequest):ApiResult<UpdateBean>


    /**
     * Returns Currency directly rather than an ApiResult, so no apiData code check applies to this
     * call.
     */
    @GET("ntyyap/agmbrv/currencyConfig/getList.json")
    suspend fun getCurrencyList(): Currency

    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@Body request: FeedbackBean): ApiResult<String>

    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): ApiResult<List<AgreementConfig>>


    /**
     * The absolute URL overrides the base URL, and the token response comes back unwrapped rather
     * than as an ApiResult.
     */
    @POST("https://aip.baidubce.com/oauth/2.0/token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=client_credentials")
    suspend fun getToken():LMTokenResponse


}
