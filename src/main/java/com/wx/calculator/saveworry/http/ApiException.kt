/*
 * Unchecked exception that carries the non-success code and message from an ApiResult response.
 */
package com.wx.calculator.saveworry.http

class ApiException(
    var code: Int,
    override var message: String
) : RuntimeException()
