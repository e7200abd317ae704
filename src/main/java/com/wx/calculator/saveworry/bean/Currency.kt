package com.wx.calculator.saveworry.bean

/** The currencies the convert tab offers. */
data class Currency(val code: Int, val message: String?, val data: List<Item>?) {
    data class Item(val code: String, val name: String)
}
