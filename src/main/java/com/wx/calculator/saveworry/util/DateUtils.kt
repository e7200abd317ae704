package com.wx.calculator.saveworry.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    private val WEEK = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /** The time in milliseconds as "yyyy-MM-dd HH:mm". */
    @JvmStatic
    fun getStandardDate(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(time))

    /** The weekday ("周一") of a date whose month counts from 1. */
    @JvmStatic
    fun getWeek(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(year, month - 1, day)
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }
}
