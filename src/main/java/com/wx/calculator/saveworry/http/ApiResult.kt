/*
 * Wraps a coded response; apiData returns data only when code is 200 and otherwise throws
 * ApiException.
 */
package com.wx.calculator.saveworry.http

data class ApiResult<T>(
    val code: Int,
    val message: String,
    var data: T?
){
    fun apiData():T?{
        if (code != 200){
            throw ApiException(code,message)
        }
        return data
    }
}
