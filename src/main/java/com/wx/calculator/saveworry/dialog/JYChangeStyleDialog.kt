/*
 * Builds one 40dp row per entry of COLORS into the ll_style container. Each row is labelled by its
 * position counted from 1, and marked as current when it matches the stored themeIndex. A tap
 * writes the index, closes the dialog and only then calls the listener, so the listener reads the
 * new theme.
 */
package com.wx.calculator.saveworry.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.calc.base.base.config.AppConstant
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.util.SizeUtils

/**
 * Lists the eight themes of app.util.ThemeResolver, each in its colour; a tap stores the theme
 * index and calls select(), whose caller brings MainActivity back in the new theme.
 */
class JYChangeStyleDialog(context: Context) : BaseDialog(context) {
    private var listener: OnSelectButtonListener? = null

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }

    override fun getContentViewId(): Int = R.layout.dialog_change_style

    override fun init() {
        val list = findViewById<LinearLayout>(R.id.ll_style)
        val current = AppConstant.getInstance().themeIndex
        for (i in COLORS.indices) {
            val item = TextView(context)
            // Example: with themeIndex 2, the third row reads 风格3（当前）.
            item.text = if (i == current) "风格${i + 1}（当前）" else "风格${i + 1}"
            item.gravity = Gravity.CENTER
            item.setTextColor(Color.WHITE)
            item.setBackgroundColor(context.getColor(COLORS[i]))
            item.setOnClickListener {
                // Stored before select() runs; when no listener is set, the new index is only
                // saved.
                AppConstant.getInstance().themeIndex = i
                dismiss()
                listener?.select()
            }
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40f))
            params.topMargin = SizeUtils.dp2px(6f)
            list.addView(item, params)
        }
    }

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale(): Float = 0.8f

    interface OnSelectButtonListener {
        fun select()
    }

    companion object {
        /**
         * Colour resource ids, resolved with context.getColor; a row's position in this array is
         * the value stored as themeIndex.
         */
        private val COLORS = intArrayOf(
            R.color.theme_color_0, R.color.theme_color_1, R.color.theme_color_2, R.color.theme_color_3,
            R.color.theme_color_4, R.color.theme_color_5, R.color.theme_color_6, R.color.theme_color_7
        )
    }
}
