/*
 * Forwards translation requests to the remote data source and returns its result wrapper
 * unchanged.
 */
package app2.calculator.core.data.repository

import com.wx.calculator.saveworry.bean.base.ResultData
import com.wx.calculator.saveworry.ui.translation.TranslationResponse
import java.util.HashMap
import okhttp3.RequestBody
import okhttp3.MultipartBody
import com.wx.calculator.saveworry.repository.datasource.RemoteDataSource

class CameraRepositoryLM constructor(private val remoteDataSource: RemoteDataSource) {
    /**
     * Arguments go through untouched, so building the multipart parts and mapping failures belong
     * to the caller and the data source.
     */
    suspend fun translate(text: String,
                          extra: HashMap<String, RequestBody>,
                          language: MultipartBody.Part): ResultData<TranslationResponse> {
        return remoteDataSource.getTranslation(text, extra, language)
    }

}
