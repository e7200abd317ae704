package com.wx.calculator.saveworry.ui.translation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * A vertical wheel of [ROWS] rows; the middle row is the chosen one. The lists it gets carry a
 * blank entry at each end, so every real entry can reach the middle. Scrolling stops on a row.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {
    private val rowHeight = (40 * resources.displayMetrics.density).toInt()
    private val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var items: List<LMTranslationBean> = emptyList()
    private var selectedIndex = OFFSET
    private var listener: OnWheelViewListener? = null
    private val settle = object : Runnable {
        var lastY = -1
        override fun run() {
            if (scrollY != lastY) {
                lastY = scrollY
                postDelayed(this, SETTLE_MS)
            } else {
                smoothScrollTo(0, (selectedIndex - OFFSET) * rowHeight)
            }
        }
    }

    init {
        isVerticalScrollBarEnabled = false
        addView(column)
    }

    interface OnWheelViewListener {
        fun onSelected(selectedIndex: Int, item: String?)
    }

    fun setOnWheelViewListener(listener: OnWheelViewListener) {
        this.listener = listener
    }

    fun setItems(list: List<LMTranslationBean>) {
        items = list.toList()
        column.removeAllViews()
        for (bean in items) {
            column.addView(TextView(context).apply {
                text = bean.content
                gravity = Gravity.CENTER
                textSize = 16f
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight))
        }
        selectedIndex = OFFSET.coerceAtMost(items.size - 1)
        scrollTo(0, 0)
        paintRows()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * ROWS, MeasureSpec.EXACTLY))
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (items.isEmpty()) return
        val index = ((t + rowHeight / 2) / rowHeight + OFFSET).coerceIn(0, items.size - 1)
        if (index != selectedIndex) {
            selectedIndex = index
            paintRows()
            listener?.onSelected(index, items[index].content)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            settle.lastY = -1
            removeCallbacks(settle)
            post(settle)
        }
        return super.onTouchEvent(ev)
    }

    private fun paintRows() {
        for (i in 0 until column.childCount) {
            (column.getChildAt(i) as TextView).setTextColor(if (i == selectedIndex) Color.BLACK else Color.GRAY)
        }
    }

    private companion object {
        const val ROWS = 3
        const val OFFSET = 1
        const val SETTLE_MS = 50L
    }
}
