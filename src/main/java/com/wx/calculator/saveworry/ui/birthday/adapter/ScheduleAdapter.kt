/*
 * Binds one date group per row, each showing its date and an inner RecyclerView of that day's
 * schedules. Every bind creates a new inner adapter and layout manager, sorts the group's list by
 * begin time using an "HH:mm" parse, then hands it to the inner adapter.
 */
package com.wx.calculator.saveworry.ui.birthday.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.birthday.Schedule
import com.wx.calculator.saveworry.ui.birthday.TempSchedule

import java.text.SimpleDateFormat
import java.util.Comparator

class ScheduleAdapter : BaseQuickAdapter<TempSchedule, BaseViewHolder>(R.layout.item_schedule) {
    /**
     * Replaced on every bind, so it only ever refers to the most recently bound row's inner
     * adapter.
     */
    private var scheduleRecyclerAdapter: ScheduleRecyclerAdapter? = null
    private var df = SimpleDateFormat("HH:mm")
    override fun convert(helper: BaseViewHolder, item: TempSchedule) {
        helper.setText(R.id.tv_schedule_date, item.date)
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        scheduleRecyclerAdapter = ScheduleRecyclerAdapter()
        recyclerView.adapter = scheduleRecyclerAdapter
        val tempScheduleBeanList = item.tempScheduleBeanList
        // The sort happens in place, so the TempSchedule's own list is reordered.
        tempScheduleBeanList.sortWith(object :Comparator<Schedule>{
            override fun compare(
                o1: Schedule?,
                o2: Schedule?
            ): Int {
               // Fields like 9 and 5 parse as 09:05, which sorts before 10:30. A null entry
               // throws.
               return df.parse("${o1?.beginHour}:${o1!!.beginMinute}").compareTo(df.parse("${o2?.beginHour}:${o2!!.beginMinute}"))
            }
        })
        scheduleRecyclerAdapter?.setList(tempScheduleBeanList)
    }
}
