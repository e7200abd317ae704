/*
 * Dialog that asks for a new category name, using the shared birthday layout with its text field
 * shown and empty. The trimmed name goes to the listener.
 */
package com.wx.calculator.saveworry.ui.birthday.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.EditText
import android.widget.Toast
import com.wx.calculator.saveworry.R

/**
 * Takes the name of a new category; an empty name is refused.
 */
class CustomCategoryDialog(activity: Activity) : Dialog(activity, R.style.MyDialog) {
    interface OnSelectButtonListener {
        fun sure(category: String)
    }

    private var listener: OnSelectButtonListener? = null

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }

    init {
        setupBirthdayDialog("自定义分类") {
            val name = findViewById<EditText>(R.id.et_dialog_category).text.toString().trim()
            if (name.isEmpty()) {
                Toast.makeText(context, "请输入分类名称", Toast.LENGTH_SHORT).show()
                // Returning false keeps the dialog open for another try. A name of only spaces is
                // empty after the trim.
                false
            } else {
                listener?.sure(name)
                true
            }
        }
        categoryEdit("")
    }
}
