package app2.calculator.core.data.repository

import com.wx.calculator.saveworry.bean.base.ResultData
import com.wx.calculator.saveworry.ui.translation.TranslationResponse
import java.util.HashMap
import app.TranslationValue
import app.Translation
import app2.calculator.core.data.repository.remote.RemoteDataSource

class StringHasher constructor(private val cameraRepositor: RemoteDataSource) {
    /**
     * Forwards text, extra values and language to the remote source unchanged and returns its
     * result as is, including failures.
     */
    suspend fun translate(text: String,
                          extra: HashMap<String, TranslationValue>,
                          language: Translation.Language): ResultData<TranslationResponse> {
        return cameraRepositor.translate(text, extra, language)
    }

}
