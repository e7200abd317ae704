package com.wx.calculator.saveworry.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One calculation of the history; itemType 1 is a history row, 2 an ad padding row. */
class History : MultiItemEntity {
    var id: Int = 0
    var time: Long = 0
    var expression: String = ""
    var result: String = ""
    var isSelected: Boolean = false
    override var itemType: Int = 1
}
