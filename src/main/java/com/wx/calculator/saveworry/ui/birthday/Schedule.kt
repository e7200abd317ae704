package com.wx.calculator.saveworry.ui.birthday

/**
 * A schedule. beginMonth is 1-based. repeatState: 0 none, 1 daily, 2 weekly. iSign marks a schedule
 * as done, which silences its reminders.
 */
class Schedule(
    var id: Int = 0,
    var title: String = "",
    var beginYear: Int = 0,
    var beginMonth: Int = 0,
    var beginDay: Int = 0,
    var beginHour: Int = 0,
    var beginMinute: Int = 0,
    var categoryId: Int = -1,
    var categoryString: String = "",
    var repeatState: Int = 0,
    var remark: String = "",
    var remindList: MutableList<RemindSettingBean>? = arrayListOf(),
    var iSign: Boolean = false
)
