package com.wx.calculator.saveworry.ui.birthday

/**
 * A commemoration day: its solar date and the reminder offsets in days ("0", "1", "3", "7").
 */
class CommemorationDay(
    var id: Int = 0,
    var nickName: String = "",
    var mYear: Int = 0,
    var mMonth: Int = 0,
    var mDay: Int = 0,
    var days: MutableList<String> = arrayListOf()
)
