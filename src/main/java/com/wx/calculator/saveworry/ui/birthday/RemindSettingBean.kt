package com.wx.calculator.saveworry.ui.birthday

/**
 * One schedule reminder. type 1 no reminder, 2 on time, 3 to 8 fixed offsets (5, 10, 30 minutes,
 * 1 hour, 1 day, 3 days before), 9 custom: data units of customType (1 minutes, 2 hours, 3 days).
 */
class RemindSettingBean(var type: Int = 1, var customType: Int = 0, var data: Int = 0)
