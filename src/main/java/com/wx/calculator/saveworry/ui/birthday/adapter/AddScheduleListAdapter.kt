/*
 * Binds each reminder option row in the add-schedule screen to a label and the time that reminder
 * would fire. The start moment is held in five fields set through setBeginDate, and every bind
 * reads them. Fixed types 3 to 8 subtract a set number of seconds from the start. Type 9 builds
 * the offset from the item's customType and data. DateUtils.addTime returns a Date, which a shared
 * Calendar splits into fields to build the text.
 */
package com.wx.calculator.saveworry.ui.birthday.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.birthday.DateUtils
import com.wx.calculator.saveworry.ui.birthday.RemindSettingBean

import java.text.DecimalFormat
import java.util.Calendar

/**
 * Rows are built from the item's type and customType and from the start fields, so the same list
 * shows different times after a new start is set.
 */
class AddScheduleListAdapter() :
    BaseQuickAdapter<RemindSettingBean, BaseViewHolder>(R.layout.item_birthday_add_remind) {

    /**
     * All five start fields default to 0 until setBeginDate is called, so rows bound earlier show
     * year 0 and time 0:00.
     */
    private var beginYear = 0
    private var beginMonth = 0
    private var beginDay = 0
    private var beginHour = 0
    private var beginMinute = 0

    /**
     * Changing the start does not rebind anything; rows already on screen keep their old text
     * until the adapter is notified or they are rebound.
     */
    fun setBeginDate(yy: Int, mm: Int, dd: Int, hh: Int, m: Int) {
        beginYear = yy
        beginMonth = mm
        beginDay = dd
        beginHour = hh
        beginMinute = m
    }

    /**
     * Pads only the minute to two digits, for example 5 becomes "05", while hours and dates stay
     * unpadded.
     */
    private var decimalFormat = DecimalFormat("00")
    /**
     * A single Calendar is reused for every row, and each bind overwrites its time before reading
     * it, so nothing carries over between rows.
     */
    private var calendar = Calendar.getInstance()

    /**
     * Every branch sets the label in rb_remind and the computed time in tv_remind_date;
     * year-month-day and the time are joined by two spaces.
     */
    override fun convert(holder: BaseViewHolder, item: RemindSettingBean) {
        // Only types 2 to 9 are handled; a row with any other type gets no text set here.
        when (item.type) {
            // This shows the start moment itself with no arithmetic, and beginMonth is printed
            // exactly as it was given.
            2 -> {//正点提醒
                holder.setText(R.id.rb_remind, "正点提醒:")
                holder.setText(
                    R.id.tv_remind_date,
                    "${beginYear}-${beginMonth}-${beginDay}" + "  ${beginHour}:${
                        decimalFormat.format(
                            beginMinute
                        )
                    }"
                )
            }
            3 -> {
                holder.setText(R.id.rb_remind, "5分钟前提醒:")
                // The offset is in the same unit as the later cases, minutes times 60, so here it
                // is -300; cases 4 to 8 use -600, -1800, -3600, -86400 and -259200.
                val date = DateUtils.addTime(
                    "${beginYear}-${beginMonth}-${beginDay}" + "  ${beginHour}:${beginMinute}",
                    -1 * 5 * 60
                )
                // Calendar.MONTH is zero-based, hence the +1 below. For example, a returned date
                // in March yields 2 + 1 = 3.
                calendar.time = date
                holder.setText(
                    R.id.tv_remind_date,
                    "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(
                        Calendar.DAY_OF_MONTH
                    )}" + "  ${calendar.get(Calendar.HOUR_OF_DAY)}:${
                        decimalFormat.format(
                            calendar.get(Calendar.MINUTE)
                        )
                    }"
                )
            }
            4 -> {
                holder.setText(R.id.rb_remind, "10分钟前提醒:")
                val date = DateUtils.addTime(
                    "${beginYear}-${beginMonth}-${beginDay} ${beginHour}:${beginMinute}",
                    -1 * 10 * 60
                )
                calendar.time = date
                holder.setText(
                    R.id.tv_remind_date,
                    "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(
                        Calendar.DAY_OF_MONTH
                    )}" + "  ${calendar.get(Calendar.HOUR_OF_DAY)}:${
                        decimalFormat.format(
                            calendar.get(Calendar.MINUTE)
                        )
                    }"
                )
            }
            5 -> {
                holder.setText(R.id.rb_remind, "30分钟前提醒:")
                val date = DateUtils.addTime(
                    "${beginYear}-${beginMonth}-${beginDay} ${beginHour}:${beginMinute}",
                    -1 * 30 * 60
                )
                calendar.time = date
                holder.setText(
                    R.id.tv_remind_date,
                    "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(
                        Calendar.DAY_OF_MONTH
                    )}" + "  ${calendar.get(Calendar.HOUR_OF_DAY)}:${
                        decimalFormat.format(
                            calendar.get(Calendar.MINUTE)
                        )
                    }"
                )
            }
            6 -> {
                holder.setText(R.id.rb_remind, "1小时前提醒:")
                val date = DateUtils.addTime(
                    "${beginYear}-${beginMonth}-${beginDay} ${beginHour}:${beginMinute}",
                    -1 * 60 * 60
                )
                calendar.time = date
                holder.setText(
                    R.id.tv_remind_date,
                    "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(
                        Calendar.DAY_OF_MONTH
                    )}" + "  ${calendar.get(Calendar.HOUR_OF_DAY)}:${
                        decimalFormat.format(
                            calendar.get(Calendar.MINUTE)
                        )
                    }"
                )
            }
            7 -> {
                holder.setText(R.id.rb_remind, "1天前提醒:")
                val date = DateUtils.addTime(
                    "${beginYear}-${beginMonth}-${beginDay} ${beginHour}:${beginMinute}",
                    -1 * 60 * 60 * 24
                )
                calendar.time = date
                holder.setText(
                    R.id.tv_remind_date,
                    "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(
                        Calendar.DAY_OF_MONTH
                    )}" + "  ${calendar.get(Calendar.HOUR_OF_DAY)}:${
                        decimalFormat.format(
                            calendar.get(Calendar.MINUTE)
                        )
                    }"
                )
            }
            8 -> {
                holder.setText(R.id.rb_remind, "3天前提醒:")
                val date = DateUtils.addTime(
                    "${beginYear}-${beginMonth}-${beginDay} ${beginHour}:${beginMinute}",
                    -1 * 60 * 60 * 24 * 3
                )
                calendar.time = date
                holder.setText(
                    R.id.tv_remind_date,
                    "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(
                        Calendar.DAY_OF_MONTH
                    )}" + "  ${calendar.get(Calendar.HOUR_OF_DAY)}:${
                        decimalFormat.format(
                            calendar.get(Calendar.MINUTE)
                        )
                    }"
                )
            }
            9 -> {
                // If customType is not 1, 2 or 3, minute stays 0, so the shown time equals the
                // start.
                var minute = 0
                when (item.customType) {
                    1 -> {//分钟
                        holder.setText(R.id.rb_remind, "${item.data}分钟前提醒")
                        minute = item.data
                    }
                    // Hours are converted to minutes; for example, data 2 gives 120 minutes, which
                    // becomes an offset of -7200 below.
                    2 -> {//小时
                        holder.setText(R.id.rb_remind, "${item.data}小时前提醒")
                        minute = item.data * 60
                    }
                    // Days are converted to minutes; for example, data 1 gives 1440 minutes, which
                    // becomes an offset of -86400, the same as fixed type 7.
                    3 -> {//天
                        holder.setText(R.id.rb_remind, "${item.data}天前提醒")
                        minute = item.data * 60 * 24
                    }
                }
                // minute times 60 puts the custom offset in the same unit as the fixed cases.
                val date = DateUtils.addTime(
                    "${beginYear}-${beginMonth}-${beginDay} ${beginHour}:${beginMinute}",
                    -1 * 60 * minute
                )
                calendar.time = date
                holder.setText(
                    R.id.tv_remind_date,
                    "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(
                        Calendar.DAY_OF_MONTH
                    )}" + "  ${calendar.get(Calendar.HOUR_OF_DAY)}:${
                        decimalFormat.format(
                            calendar.get(
                                Calendar.MINUTE
                            )
                        )
                    }"
                )
            }
        }
    }
}
