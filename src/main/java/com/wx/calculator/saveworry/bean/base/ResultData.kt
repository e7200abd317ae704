package com.wx.calculator.saveworry.bean.base

/**
 * Outcome of a remote call. Not sealed: the repositories' `when` checks only Success, which
 * Kotlin 2 refuses on a sealed class.
 */
abstract class ResultData<out T> {
    data class Success<out T>(val data: T?) : ResultData<T>()
    data class Error(val exception: Exception) : ResultData<Nothing>()
    data class ErrorMessage(val message: String) : ResultData<Nothing>()
}
