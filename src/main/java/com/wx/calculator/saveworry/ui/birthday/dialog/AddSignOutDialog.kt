package com.wx.calculator.saveworry.ui.birthday.dialog

import android.app.Activity
import android.app.Dialog
import com.wx.calculator.saveworry.R

/**
 * Asks before leaving the add screen without saving; confirming calls the listener.
 */
class AddSignOutDialog(activity: Activity) : Dialog(activity, R.style.MyDialog) {
    interface OnSelectButtonListener {
        fun sure()
    }

    private var listener: OnSelectButtonListener? = null

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }

    init {
        setupBirthdayDialog("内容尚未保存，确定要退出吗？") { listener?.sure(); true }
    }
}
