package com.wx.calculator.saveworry.ui.birthday

/**
 * The schedules of one day, as ScheduleAdapter lists them.
 */
class TempSchedule(
    var date: String? = null,
    var tempScheduleBeanList: ArrayList<Schedule> = arrayListOf()
)
