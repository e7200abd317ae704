/*
 * Reads today's date from a Calendar in the default time zone.
 */
package com.common.lib.core.calendar.utils

import java.util.Calendar

object CalendarUtils {
    /** Today as year, month (1-12) and day. */
    fun getToday(): IntArray {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so adding 1 gives 1-12: January is 0 + 1 = 1.
        return intArrayOf(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }
}
