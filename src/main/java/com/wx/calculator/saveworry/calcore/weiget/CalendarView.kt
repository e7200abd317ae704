/*
 * Lays a month out as seven columns of TextViews: a header row of weekday names above 42 day
 * cells, where a cell's index maps to a day through firstOffset. render() works out the month's
 * first weekday and length, then labels, bolds and colours every cell from the selected date and
 * the month's diary days. setYearMonth and setSelectedDate only store values, so update() or
 * refresh() must follow before they show. Paging and taps redraw on their own, then tell their
 * listener.
 */
package com.wx.calculator.saveworry.calcore.weiget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.common.lib.core.calendar.bean.CalendarDate
import com.common.lib.core.calendar.listener.OnPagerChangeListener
import com.common.lib.core.calendar.listener.OnSingleChooseListener
import com.common.lib.core.calendar.utils.CalendarUtils
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.diary.DiaryUtils
import java.util.Calendar

/**
 * Month calendar: a week header (Sunday first) over six rows of seven day cells. A tap on a day
 * selects it, prevMonth/nextMonth page by one month, and a day that has diaries is shown bold in
 * the marked colour.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * The shown month; month runs 1-12, where Calendar counts 0-11.
     */
    private var year: Int
    private var month: Int
    private var selected: IntArray? = null
    /**
     * Blank cells before day 1, and the length of the shown month; render() sets both and choose()
     * reads them.
     */
    private var firstOffset = 0
    private var monthDays = 0
    private val cells = ArrayList<TextView>()
    private var singleChooseListener: OnSingleChooseListener? = null
    private var pagerChangeListener: OnPagerChangeListener? = null

    init {
        orientation = VERTICAL
        val today = CalendarUtils.getToday()
        year = today[0]
        month = today[1]
        val height = (40 * resources.displayMetrics.density).toInt()
        // Row 0 is the header; rows 1-6 give 42 cells, enough for a 31-day month that starts on
        // Saturday (offset 6 + 31 = 37).
        for (row in 0..6) {
            val line = LinearLayout(context)
            for (column in 0..6) {
                val cell = TextView(context)
                cell.gravity = Gravity.CENTER
                cell.setTextColor(ContextCompat.getColor(context, R.color.diary_day_text))
                if (row == 0) {
                    cell.text = WEEK[column]
                } else {
                    // The index is taken before the add, so cell n always reports n to choose().
                    val index = cells.size
                    cell.setOnClickListener { choose(index) }
                    cells.add(cell)
                }
                line.addView(cell, LayoutParams(0, height, 1f))
            }
            addView(line)
        }
        render()
    }

    /** "year.month" */
    fun setYearMonth(yearMonth: String) {
        // Throws on text with no dot or with a part that is not a number; the view is not redrawn
        // here.
        val parts = yearMonth.split(".")
        year = parts[0].toInt()
        month = parts[1].toInt()
    }

    /** "year.month.day" */
    fun setSelectedDate(date: String) {
        selected = date.split(".").map { it.toInt() }.toIntArray()
    }

    fun update() = render()

    /** Draws the month again, so added or deleted diaries show in the marks. */
    fun refresh() = render()

    fun prevMonth() = page(-1)

    fun nextMonth() = page(1)

    fun setOnSingleChooseListener(listener: OnSingleChooseListener) {
        singleChooseListener = listener
    }

    fun setOnPagerChangeListener(listener: OnPagerChangeListener) {
        pagerChangeListener = listener
    }

    private fun page(step: Int) {
        // Counts months from year 0. From month 1 of year Y, step -1 gives Y*12 - 1, which splits
        // into year Y-1 and month 12; month 12 with step 1 carries into the next year the same
        // way.
        val position = year * 12 + month - 1 + step
        year = position / 12
        month = position % 12 + 1
        render()
        pagerChangeListener?.onPagerChanged(position, intArrayOf(year, month))
    }

    private fun choose(index: Int) {
        // Example: a month that starts on Wednesday has firstOffset 3, so cell 3 is day 1, and
        // taps on cells 0-2 or past monthDays are ignored.
        val day = index - firstOffset + 1
        if (day !in 1..monthDays) return
        selected = intArrayOf(year, month, day)
        render()
        singleChooseListener?.onSingleChoose(cells[index], CalendarDate(intArrayOf(year, month, day)))
    }

    private fun render() {
        val first = Calendar.getInstance()
        // Clearing first keeps today's time and other fields out of the computed weekday.
        first.clear()
        first.set(year, month - 1, 1)
        firstOffset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        // The actual maximum follows the year, so February gets 29 days in a leap year.
        monthDays = first.getActualMaximum(Calendar.DAY_OF_MONTH)
        val marked = DiaryUtils.getDiaryList().mapNotNull { it.time }
            .filter { it[0] == year && it[1] == month }.map { it[2] }.toSet()
        cells.forEachIndexed { index, cell ->
            val day = index - firstOffset + 1
            val inMonth = day in 1..monthDays
            // The check compares the full year, month and day, so the selection stays
            // unhighlighted while another month is shown; the selected colour wins over the marked
            // one.
            val isSelected = inMonth && selected?.contentEquals(intArrayOf(year, month, day)) == true
            val isMarked = inMonth && day in marked
            cell.text = if (inMonth) day.toString() else ""
            cell.setTypeface(null, if (isMarked) Typeface.BOLD else Typeface.NORMAL)
            cell.setTextColor(
                when {
                    isSelected -> Color.WHITE
                    isMarked -> ContextCompat.getColor(context, R.color.diary_day_marked)
                    else -> ContextCompat.getColor(context, R.color.diary_day_text)
                }
            )
            cell.setBackgroundColor(
                if (isSelected) ContextCompat.getColor(context, R.color.diary_day_selected) else Color.TRANSPARENT
            )
        }
    }

    companion object {
        private val WEEK = arrayOf("日", "一", "二", "三", "四", "五", "六")
    }
}
