package com.wx.calculator.saveworry.bean

/** Answer of the rate server's exchange/convert: status 0 carries the result, else msg says why. */
data class ExchangeBean(val status: Int, val msg: String?, val result: Result?) {
    data class Result(
        val from: String?, val to: String?,
        val fromname: String?, val toname: String?,
        val rate: String?, val camount: String?
    )
}
