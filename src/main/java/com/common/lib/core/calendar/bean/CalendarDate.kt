package com.common.lib.core.calendar.bean

/** A day of the calendar: ymd holds year, month (1-12) and day. */
class CalendarDate(val ymd: IntArray)
