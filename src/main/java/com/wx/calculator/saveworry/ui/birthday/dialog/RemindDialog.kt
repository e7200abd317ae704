package com.wx.calculator.saveworry.ui.birthday.dialog

import android.app.Activity
import android.app.Dialog
import com.wx.calculator.saveworry.R

/**
 * Shows a birthday or commemoration day reminder over the current screen.
 */
class RemindDialog(activity: Activity, remindText: String) : Dialog(activity, R.style.MyDialog) {
    init {
        setupBirthdayDialog(remindText, false, "知道了") { true }
    }
}
