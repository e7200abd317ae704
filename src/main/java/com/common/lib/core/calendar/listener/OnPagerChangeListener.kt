package com.common.lib.core.calendar.listener

interface OnPagerChangeListener {
    /** position counts months (year * 12 + month - 1); date holds the shown year and month (1-12). */
    fun onPagerChanged(position: Int, date: IntArray?)
}
