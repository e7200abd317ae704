package com.wx.calculator.saveworry.bean

/** Answer of the rate server's exchange/single: the rates of one currency against the others. */
data class SingleRate(val status: Int, val msg: String?, val result: Result?) {
    data class Result(val currency: String?, val name: String?, val list: Map<String, Rate>?)
    data class Rate(val name: String?, val rate: String?)
}
