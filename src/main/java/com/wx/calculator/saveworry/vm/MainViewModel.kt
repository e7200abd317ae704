/*
 * Runs the update check and the feedback submission for the screens. Each runs as a request on the
 * main thread, switches to the IO dispatcher for the repository call, then posts the outcome to
 * LiveData that the screens observe. An exception thrown by a call is logged by launchRequest and
 * leaves the LiveData unchanged.
 */
package com.wx.calculator.saveworry.vm

import androidx.lifecycle.MutableLiveData
import app2.calculator.core.data.repository.FeedbackRepository
import app2.calculator.core.data.repository.MainRepository
import com.wx.calculator.saveworry.bean.FeedbackBean
import com.wx.calculator.saveworry.bean.UpdateBean
import com.wx.calculator.saveworry.bean.UpdateRequest
import com.wx.calculator.saveworry.bean.base.ResultData
import com.wx.calculator.saveworry.repository.datasource.RemoteDataSource
import com.wx.calculator.saveworry.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The update check of MineActivity and the feedback of FeedbackActivity. */
class MainViewModel(
    private val mainRepository: MainRepository,
    private val feedbackRepository: FeedbackRepository
) : BaseViewModel() {
    val updateLiveData = MutableLiveData<UpdateBean>()
    /** true once the server took the feedback, false when it failed. */
    val feedbackLiveData = MutableLiveData<Boolean>()

    fun checkUpdate(request: UpdateRequest) = launchRequest {
        val data = withContext(Dispatchers.IO) { mainRepository.getUpdate(request) }
        // Only a success with non-null data is posted; an error or empty answer keeps the last
        // value.
        if (data is ResultData.Success) data.data?.let { updateLiveData.value = it }
    }

    fun feedback(bean: FeedbackBean) = launchRequest {
        val data = withContext(Dispatchers.IO) { feedbackRepository.feedback(bean) }
        // Any result other than Success, an error result included, posts false.
        feedbackLiveData.value = data is ResultData.Success
    }
}

/** Koin definition of MainViewModel, for the application's module list. */
val mainViewModelModule = module {
    viewModel { MainViewModel(MainRepository(RemoteDataSource()), FeedbackRepository(RemoteDataSource())) }
}
