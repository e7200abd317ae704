/*
 * Exposes a photo translation request and a fixed list of language choices to observers through
 * LiveData. getTranslation sends a token, multipart form fields and an image through the camera
 * repository off the calling thread, then publishes a successful response to translationResult.
 * getTranslations builds the language list in memory with no I/O and publishes it to
 * translationList. Both run inside launchRequest from BaseViewModel.
 */
package com.wx.calculator.saveworry.vm

import androidx.lifecycle.MutableLiveData
import app2.calculator.core.data.repository.CameraRepositoryLM
import com.wx.calculator.saveworry.bean.base.ResultData
import com.wx.calculator.saveworry.ui.translation.LMTranslationBean
import com.wx.calculator.saveworry.ui.translation.TranslationResponse
import com.wx.calculator.saveworry.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody

class LMTranslationViewModelLM(private val cameraRepositoryLM: CameraRepositoryLM) : BaseViewModel() {
    /**
     * Set to true only when the translation call returns ResultData.ErrorMessage; nothing here
     * sets it back to false.
     */
    var loading = MutableLiveData<Boolean>()
    var translationList = MutableLiveData<MutableList<LMTranslationBean>>()
    val translationResult: MutableLiveData<TranslationResponse> = MutableLiveData<TranslationResponse>()
    /**
     * 请求翻译
     */
    fun getTranslation(accessToken: String, requestBodyMap:HashMap<String,RequestBody>, imagePart: MultipartBody.Part) =
        launchRequest {
            // The repository call runs on the IO dispatcher so the upload stays off the calling
            // thread, and its ResultData is then handed back to this coroutine.
            var data = withContext(Dispatchers.IO) {
                cameraRepositoryLM.translate(accessToken, requestBodyMap, imagePart)
            }
            if (data is ResultData.Success) {
                translationResult.value=data.data
            } else if (data is ResultData.ErrorMessage) {
                loading.value = true
            }
        }

    fun getTranslations() = launchRequest {
        // Builds 22 entries, each a display name and a language code; the first and last entries
        // have both fields empty, so the real choices sit at indices 1 to 20.
        val list = mutableListOf<LMTranslationBean>()
        list.add(LMTranslationBean("", ""))
        list.add(LMTranslationBean("自动检测", "auto"))
        list.add(LMTranslationBean("英语", "en"))
        list.add(LMTranslationBean("中文", "zh"))
        list.add(LMTranslationBean("日语", "jp"))
        list.add(LMTranslationBean("韩语", "kor"))
        list.add(LMTranslationBean("葡萄牙语", "pt"))
        list.add(LMTranslationBean("法语", "fra"))
        list.add(LMTranslationBean("德语", "de"))
        list.add(LMTranslationBean("意大利语", "it"))
        list.add(LMTranslationBean("西班牙", "spa"))
        list.add(LMTranslationBean("俄语", "ru"))
        list.add(LMTranslationBean("荷兰语", "nl"))
        list.add(LMTranslationBean("马来语", "may"))
        list.add(LMTranslationBean("瑞典语", "swe"))
        list.add(LMTranslationBean("印尼语", "id"))
        list.add(LMTranslationBean("波兰语", "pl"))
        list.add(LMTranslationBean("罗马尼亚语", "rom"))
        list.add(LMTranslationBean("土耳其语", "tr"))
        list.add(LMTranslationBean("希腊语", "el"))
        list.add(LMTranslationBean("匈牙利语", "hu"))
        list.add(LMTranslationBean("", ""))
        // Each call assigns a newly built list, so observers receive the whole list again.
        translationList.value=list
    }

}
