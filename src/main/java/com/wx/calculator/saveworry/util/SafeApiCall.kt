package com.wx.calculator.saveworry.util

import com.wx.calculator.saveworry.bean.base.ResultData

/** Runs a remote call; an exception it throws comes back as ResultData.Error. */
suspend fun <T> safeApiCall(call: suspend () -> ResultData<T>): ResultData<T> =
    try {
        call()
    } catch (e: Exception) {
        ResultData.Error(e)
    }
