package com.wx.calculator.saveworry.ui.birthday.dialog

import android.app.Activity
import android.app.Dialog
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.birthday.Schedule
import java.text.DecimalFormat

/**
 * Shows a schedule reminder over the current screen: its title, start time and remark.
 */
class ScheduleRemindDialog(activity: Activity, schedule: Schedule) : Dialog(activity, R.style.MyDialog) {
    init {
        val time = "${schedule.beginHour}:${DecimalFormat("00").format(schedule.beginMinute.toLong())}"
        val remark = if (schedule.remark.isEmpty()) "" else "\n${schedule.remark}"
        setupBirthdayDialog("${schedule.title}\n$time 开始$remark", false, "知道了") { true }
    }
}
