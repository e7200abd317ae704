package com.wx.calculator.saveworry.ui.birthday.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.wx.calculator.saveworry.R

/**
 * Asks to confirm a deletion with [content]; confirming calls the listener.
 */
class CommonDeleteDialog(activity: Activity, content: String) : Dialog(activity, R.style.MyDialog) {
    interface OnSelectButtonListener {
        fun sure()
    }

    private var listener: OnSelectButtonListener? = null

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }

    init {
        setupBirthdayDialog(content) { listener?.sure(); true }
    }
}

/**
 * Fills a dialog_birthday dialog: [content] as its text, cancel closes it, and sure closes it when
 * [onSure] answers true. Without [showCancel] only the sure button shows, as [sureText].
 */
internal fun Dialog.setupBirthdayDialog(
    content: String, showCancel: Boolean = true, sureText: String = "确定", onSure: () -> Boolean
) {
    setContentView(R.layout.dialog_birthday)
    findViewById<TextView>(R.id.tv_dialog_content).text = content
    val cancel = findViewById<TextView>(R.id.tv_dialog_cancel)
    cancel.visibility = if (showCancel) View.VISIBLE else View.GONE
    cancel.setOnClickListener { dismiss() }
    val sure = findViewById<TextView>(R.id.tv_dialog_sure)
    sure.text = sureText
    sure.setOnClickListener { if (onSure()) dismiss() }
}

/** Shows the dialog's text field with [text] and gives it. */
internal fun Dialog.categoryEdit(text: String): EditText =
    findViewById<EditText>(R.id.et_dialog_category).apply {
        visibility = View.VISIBLE
        setText(text)
    }
