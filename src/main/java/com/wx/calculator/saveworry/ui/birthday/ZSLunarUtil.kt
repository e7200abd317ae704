/*
 * Converts a solar date to lunar month and day text by counting days from the table's start. Whole
 * lunar years are peeled off using each year's month lengths from LUNAR_INFO, then whole months,
 * stepping into the leap month right after its ordinary twin. The bit-reading helpers only look at
 * one table entry, and solarToLunar keeps no state between calls.
 */
package com.wx.calculator.saveworry.ui.birthday

import java.util.Calendar
import java.util.TimeZone

/**
 * Solar to lunar (Chinese calendar) dates from 1900-01-31 (lunar 1900, first month, first day) to
 * 2100-12-31.
 */
object ZSLunarUtil {
    /**
     * One entry a lunar year from 1900: bits 15..4 tell whether months 1..12 have 30 days (else 29),
     * bits 3..0 the leap month (0 none), bit 16 whether the leap month has 30 days.
     */
    private val LUNAR_INFO = intArrayOf(
        0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
        0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
        0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
        0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
        0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
        0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
        0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
        0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
        0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
        0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
        0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
        0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
        0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
        0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
        0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
        0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
        0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
        0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
        0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
        0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
        0x0d520
    )
    private val MONTHS = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val DIGITS = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

    /**
     * Month 1 tests bit 15 (0x10000 shr 1 = 0x8000) and month 12 tests bit 4 (0x10), as laid out
     * on LUNAR_INFO.
     */
    private fun monthDays(info: Int, month: Int) = if (info and (0x10000 shr month) != 0) 30 else 29

    /**
     * A low nibble of 0 means no leap month, so the leap-length bit is then ignored and 0 is
     * returned.
     */
    private fun leapDays(info: Int) = if (info and 0xf == 0) 0 else if (info and 0x10000 != 0) 30 else 29

    /**
     * A year is its twelve ordinary months plus any leap month; seven 30-day and five 29-day
     * months with no leap give 210 + 145 = 355.
     */
    private fun yearDays(info: Int) = (1..12).sumOf { monthDays(info, it) } + leapDays(info)

    /**
     * The lunar date of a solar date (month 1-based): the month text (a leap month with 闰, e.g.
     * "闰五月") and the day text (e.g. "初三").
     */
    fun solarToLunar(year: Int, month: Int, day: Int): Array<String> {
        // Clearing the fields of a UTC calendar gives midnight UTC, so the milliseconds divide
        // into whole days and the device time zone cannot shift the count.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        utc.clear()
        utc.set(year, month - 1, day)
        val dayMillis = 24L * 60 * 60 * 1000
        var offset = (utc.timeInMillis / dayMillis + 25537L).toInt()
        var index = 0
        // Once whole lunar years are removed, offset is the 0-based day within lunar year index.
        while (offset >= yearDays(LUNAR_INFO[index])) {
            offset -= yearDays(LUNAR_INFO[index])
            index++
        }
        val info = LUNAR_INFO[index]
        val leap = info and 0xf
        var lunarMonth = 1
        var isLeap = false
        while (true) {
            val days = monthDays(info, lunarMonth)
            if (offset < days) break
            offset -= days
            // The leap month follows the ordinary month of the same number. With leap 5, once
            // month 5's days are removed, a remaining offset below the leap length lands in the
            // leap month, so lunarMonth stays 5 and the text becomes 闰五月.
            if (lunarMonth == leap) {
                if (offset < leapDays(info)) {
                    isLeap = true
                    break
                }
                offset -= leapDays(info)
            }
            lunarMonth++
        }
        // Offset is 0-based, so a remaining 14 means day 15, which the branch below writes as 十
        // plus DIGITS[4], giving 十五.
        val lunarDay = offset + 1
        val dayText = when {
            lunarDay <= 10 -> "初" + DIGITS[lunarDay - 1]
            lunarDay < 20 -> "十" + DIGITS[lunarDay - 11]
            lunarDay == 20 -> "二十"
            lunarDay < 30 -> "廿" + DIGITS[lunarDay - 21]
            else -> "三十"
        }
        return arrayOf((if (isLeap) "闰" else "") + MONTHS[lunarMonth - 1] + "月", dayText)
    }
}
