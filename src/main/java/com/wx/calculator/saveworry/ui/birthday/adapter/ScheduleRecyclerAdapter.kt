/*
 * Binds each schedule of one day to a row showing its start time and title.
 */
package com.wx.calculator.saveworry.ui.birthday.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.birthday.Schedule
import java.text.DecimalFormat

/**
 * The schedules of one day inside ScheduleAdapter's row: start time and title.
 */
class ScheduleRecyclerAdapter : BaseQuickAdapter<Schedule, BaseViewHolder>(R.layout.item_schedule_recycler) {
    private val decimalFormat = DecimalFormat("00")

    override fun convert(holder: BaseViewHolder, item: Schedule) {
        // Only the minute is padded: hour 9 and minute 5 show as 9:05, and hour 9 never becomes
        // 09.
        holder.setText(R.id.tv_schedule_time, "${item.beginHour}:${decimalFormat.format(item.beginMinute.toLong())}")
        holder.setText(R.id.tv_schedule_title, item.title)
    }
}
