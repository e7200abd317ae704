/*
 * Form for a schedule whose bean is edited live. The date and time pickers write straight into it,
 * and category, repeat and remark come back through onActivityResult from the setting screens
 * started with the request codes below. Every change goes through showSettings, which refreshes
 * the summary labels and the reminder list. addSchedule then stores the bean as new or updated by
 * id, sets its alarm through Config and finishes the activity.
 */
package com.wx.calculator.saveworry.ui.birthday.fragment

import android.app.Activity
import android.content.Intent
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.base.JYBaseFragment
import com.wx.calculator.saveworry.ui.birthday.Config
import com.wx.calculator.saveworry.ui.birthday.RemindSettingBean
import com.wx.calculator.saveworry.ui.birthday.Schedule
import com.wx.calculator.saveworry.ui.birthday.ScheduleUtils
import com.wx.calculator.saveworry.ui.birthday.activity.SkyCategorySettingActivity
import com.wx.calculator.saveworry.ui.birthday.activity.SkyRemarksSettingActivity
import com.wx.calculator.saveworry.ui.birthday.activity.SkyRepeatSettingActivity
import com.wx.calculator.saveworry.ui.birthday.adapter.AddScheduleListAdapter
import com.wx.calculator.saveworry.util.DateUtils

/**
 * Creates or edits a schedule: title, begin date and time, and category, repeat and remark from
 * their setting screens' results; the chosen reminders are listed with their times.
 */
class AddScheduleFragment : JYBaseFragment() {
    private var schedule: Schedule? = null
    private val remindAdapter = AddScheduleListAdapter()

    override fun setLayoutResId(): Int = R.layout.fragment_add_schedule

    override fun initView() {
        val v = requireView()
        v.findViewById<RecyclerView>(R.id.rcv_schedule_remind).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = remindAdapter
        }
        v.findViewById<TimePicker>(R.id.tp_schedule_time).setIs24HourView(true)
        v.findViewById<TextView>(R.id.tv_schedule_category).setOnClickListener {
            // Clicks do nothing until initScheduleData has supplied a schedule.
            schedule?.let {
                SkyCategorySettingActivity.actionStart(requireActivity(), REQUEST_CATEGORY, it.categoryId, it.categoryString)
            }
        }
        v.findViewById<TextView>(R.id.tv_schedule_repeat).setOnClickListener {
            schedule?.let {
                SkyRepeatSettingActivity.actionStart(
                    requireActivity(), REQUEST_REPEAT, it.repeatState, it.beginYear, it.beginMonth, it.beginDay
                )
            }
        }
        v.findViewById<TextView>(R.id.tv_schedule_remark).setOnClickListener {
            schedule?.let { SkyRemarksSettingActivity.actionStart(requireActivity(), REQUEST_REMARK, it.remark) }
        }
        v.findViewById<TextView>(R.id.tv_schedule_remind).setOnClickListener { schedule?.let { chooseReminders(it) } }
        schedule?.let { bind(it) }
    }

    override fun initData() {
    }

    fun initScheduleData(schedule: Schedule) {
        this.schedule = schedule
        if (view != null) bind(schedule)
    }

    private fun bind(schedule: Schedule) {
        val v = requireView()
        v.findViewById<EditText>(R.id.et_schedule_title).setText(schedule.title)
        // DatePicker.init both sets the date and installs the listener, so rebinding replaces the
        // previous listener. Months convert between 1-based storage and the 0-based picker.
        v.findViewById<DatePicker>(R.id.dp_schedule_date)
            .init(schedule.beginYear, schedule.beginMonth - 1, schedule.beginDay) { _, y, m, d ->
                schedule.beginYear = y
                schedule.beginMonth = m + 1
                schedule.beginDay = d
                showSettings(schedule)
            }
        val time = v.findViewById<TimePicker>(R.id.tp_schedule_time)
        // The old listener is removed first, so setting hour and minute here does not write into
        // or refresh through a previously bound schedule.
        time.setOnTimeChangedListener(null)
        time.currentHour = schedule.beginHour
        time.currentMinute = schedule.beginMinute
        time.setOnTimeChangedListener { _, h, m ->
            schedule.beginHour = h
            schedule.beginMinute = m
            showSettings(schedule)
        }
        showSettings(schedule)
    }

    private fun showSettings(schedule: Schedule) {
        val v = requireView()
        v.findViewById<TextView>(R.id.tv_schedule_category).text =
            "分类：" + schedule.categoryString.ifEmpty { "未选择" }
        // repeatState 1 means daily and 2 means weekly on the begin date's weekday; any other
        // value means no repeat.
        v.findViewById<TextView>(R.id.tv_schedule_repeat).text = "重复：" + when (schedule.repeatState) {
            1 -> "每天"
            2 -> "每" + DateUtils.getWeek(schedule.beginYear, schedule.beginMonth, schedule.beginDay)
            else -> "不重复"
        }
        v.findViewById<TextView>(R.id.tv_schedule_remark).text = "备注：" + schedule.remark.ifEmpty { "无" }
        // Type 1 marks "no reminder", so it is left out of both the count and the list. A null
        // remindList counts as empty.
        val reminders = schedule.remindList.orEmpty().filter { it.type != 1 }
        v.findViewById<TextView>(R.id.tv_schedule_remind).text =
            "提醒：" + if (reminders.isEmpty()) "不提醒" else "${reminders.size}个"
        // The begin date and time are passed again on every refresh, since the pickers can change
        // them at any time.
        remindAdapter.setBeginDate(
            schedule.beginYear, schedule.beginMonth, schedule.beginDay, schedule.beginHour, schedule.beginMinute
        )
        remindAdapter.setList(reminders)
    }

    /** Picks the reminders (types 2 to 8); none chosen leaves the single "no reminder" (type 1). */
    private fun chooseReminders(schedule: Schedule) {
        // Checkbox i stands for reminder type i + 2, so the seven names cover types 2 through 8; a
        // stored type 4 checks the third entry.
        val checked = BooleanArray(REMIND_NAMES.size) { i -> schedule.remindList.orEmpty().any { it.type == i + 2 } }
        AlertDialog.Builder(requireContext())
            .setTitle("提醒")
            .setMultiChoiceItems(REMIND_NAMES, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton("确定") { _, _ ->
                val chosen = checked.indices.filter { checked[it] }.map { RemindSettingBean(it + 2) }
                // An empty choice stores a single type-1 entry instead of an empty list, which
                // showSettings then reports as 不提醒.
                schedule.remindList = chosen.ifEmpty { listOf(RemindSettingBean(1)) }.toMutableList()
                showSettings(schedule)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /** The setting screens answer SkyAddActivity, which hands each result on here. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that arrive before initScheduleData are dropped. A cancelled screen or a missing
        // intent changes nothing.
        val schedule = schedule ?: return
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_CATEGORY -> {
                // Missing extras fall back to categoryId -1, repeat state 0 and empty strings.
                schedule.categoryId = data.getIntExtra("categoryId", -1)
                schedule.categoryString = data.getStringExtra("categoryString") ?: ""
            }
            REQUEST_REPEAT -> schedule.repeatState = data.getIntExtra("repeatSettingState", 0)
            REQUEST_REMARK -> schedule.remark = data.getStringExtra("remarkString") ?: ""
            else -> return
        }
        // The view may be gone by the time a result arrives, so labels are refreshed only while it
        // exists.
        if (view != null) showSettings(schedule)
    }

    /** Saves the form (a title is required) and sets its reminder alarms. */
    fun addSchedule() {
        val schedule = schedule ?: return
        val title = requireView().findViewById<EditText>(R.id.et_schedule_title).text.toString().trim()
        if (title.isEmpty()) {
            Toast.makeText(requireContext(), "请输入日程内容", Toast.LENGTH_SHORT).show()
            return
        }
        schedule.title = title
        // Date, time and settings are already in the bean from the listeners, so only the title is
        // read here. An id not yet stored means a new schedule, and insertSchedule gives it the
        // next id before Config.setupScheduleClock sees it.
        if (ScheduleUtils.getScheduleWithId(schedule.id) == null) {
            ScheduleUtils.insertSchedule(schedule)
        } else {
            ScheduleUtils.updateSchedule(schedule)
        }
        Config.setupScheduleClock(schedule)
        requireActivity().finish()
    }

    companion object {
        /**
         * onActivityResult switches on these codes and ignores any other.
         */
        const val REQUEST_CATEGORY = 101
        const val REQUEST_REPEAT = 102
        const val REQUEST_REMARK = 103
        private val REMIND_NAMES = arrayOf("正点提醒", "5分钟前", "10分钟前", "30分钟前", "1小时前", "1天前", "3天前")
    }
}
