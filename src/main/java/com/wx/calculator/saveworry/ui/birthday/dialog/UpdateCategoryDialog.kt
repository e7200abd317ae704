/*
 * Dialog that prefills the shared text field with the category's current name. On confirm, it
 * writes the trimmed new name into the very bean it was given, then hands that bean to the
 * listener.
 */
package com.wx.calculator.saveworry.ui.birthday.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.EditText
import android.widget.Toast
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.birthday.CategorySettingBean

/**
 * Renames a custom category; an empty name is refused. The listener gets the renamed bean.
 */
class UpdateCategoryDialog(activity: Activity, private val category: CategorySettingBean) :
    Dialog(activity, R.style.MyDialog) {
    interface OnSelectButtonListener {
        fun sure(category: CategorySettingBean)
    }

    private var listener: OnSelectButtonListener? = null

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }

    init {
        setupBirthdayDialog("修改分类") {
            val name = findViewById<EditText>(R.id.et_dialog_category).text.toString().trim()
            if (name.isEmpty()) {
                Toast.makeText(context, "请输入分类名称", Toast.LENGTH_SHORT).show()
                false
            } else {
                // The constructor's bean is changed in place, so the caller's object carries the
                // new name even before the listener runs.
                category.data = name
                listener?.sure(category)
                true
            }
        }
        categoryEdit(category.data)
    }
}
