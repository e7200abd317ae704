package com.wx.calculator.saveworry.vm.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wx.calculator.saveworry.util.LogUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    /** Runs a request on the main thread within the view model's life; a failure is logged, not thrown. */
    fun launchRequest(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogUtils.e("request failed: $e")
        }
    }
}
