/*
 * Sends feedback, translation and update requests to the remote service, building a Retrofit
 * client on NEW_URL for each call and turning the response envelope's code into a ResultData.
 * feedback and getUpdateStatu pass requestFeedback and updateStatu to safeApiCall. getTranslation
 * calls the service directly and reports failures as an ErrorMessage instead.
 */
package com.wx.calculator.saveworry.repository.datasource

import com.talrevo.base.ybuts.ObjectUtils
import com.wx.calculator.saveworry.bean.FeedbackBean
import com.wx.calculator.saveworry.bean.UpdateBean
import com.wx.calculator.saveworry.bean.UpdateRequest
import com.wx.calculator.saveworry.bean.base.ResultData
import com.wx.calculator.saveworry.http.NEW_URL
import com.wx.calculator.saveworry.http.RetrofitClient
import com.wx.calculator.saveworry.ui.translation.TranslationResponse
import com.wx.calculator.saveworry.util.safeApiCall
import okhttp3.RequestBody
import okhttp3.MultipartBody
import java.io.IOException
import java.util.HashMap

class RemoteDataSource {

    suspend fun feedback(bean: FeedbackBean): ResultData<String> {
        return safeApiCall { requestFeedback(bean) }
    }

    suspend fun getTranslation(param:String,map: HashMap<String, RequestBody>,part: MultipartBody.Part): ResultData<TranslationResponse> {
        val httpResult=RetrofitClient(NEW_URL)
            .service
            .getTranslation(param, map, part)
        // Translation counts code 0 as success, unlike the 200 checked by the other calls, and a
        // success code with empty data still yields an ErrorMessage.
        if (httpResult.code==0){
            if (!ObjectUtils.isEmpty(httpResult.data)){
                return ResultData.Success(httpResult.data)
            }
            return ResultData.ErrorMessage("failed to translation")
        }else{
            return ResultData.ErrorMessage(httpResult.message)
        }
    }
    suspend fun requestFeedback(bean: FeedbackBean): ResultData<String> {
        val httpResult=RetrofitClient(NEW_URL)
            .service
            .getFeedResult(bean)
        // Any code other than 200 becomes an Error wrapping an IOException whose text ends with
        // the server message.
        if (httpResult.code==200){
           return ResultData.Success(httpResult.data)
        }else{
            return ResultData.Error(IOException("Failed to get feedback"+httpResult.message))
        }
    }
    suspend fun updateStatu(request: UpdateRequest) : ResultData<UpdateBean>{
        val httpResult=RetrofitClient(NEW_URL)
            .service
            .getUpdate(request)
        // Uses the same 200 check as requestFeedback, here for the update endpoint.
        if (httpResult.code==200){
            return ResultData.Success(httpResult.data)
        }else{
            return ResultData.Error(IOException("Failed to "+httpResult.message))
        }
    }
    suspend fun getUpdateStatu(request: UpdateRequest): ResultData<UpdateBean> {
        return safeApiCall { updateStatu(request) }
    }

}
