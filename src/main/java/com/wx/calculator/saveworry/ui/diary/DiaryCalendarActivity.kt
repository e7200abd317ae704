/*
 * Shows a month calendar and, below it, the diary entries whose date matches the chosen day. cDate
 * holds that year, month and day. Picking a day replaces it and reruns showAdapter, which filters
 * DiaryUtils.getDiaryList() into realList and gives it to the adapter. If initZsData runs before
 * initViewZs, the adapter is still null and the safe call skips that first fill. Adding or tapping
 * an entry opens WriteDiaryActivity with this activity as the EditDiaryInterface callback, and
 * edit then rebuilds the list and refreshes the calendar.
 */
package com.wx.calculator.saveworry.ui.diary

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.lib.core.calendar.bean.CalendarDate
import com.common.lib.core.calendar.listener.OnPagerChangeListener
import com.common.lib.core.calendar.listener.OnSingleChooseListener
import com.common.lib.core.calendar.utils.CalendarUtils
import app.util.WidgetStateChecker.loadGGIn
import com.talrevo.base.yuts.YMmkvUtils
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.calcore.weiget.CalendarView
import com.wx.calculator.saveworry.ui.base.JYBaseActivity
import com.wx.calculator.saveworry.util.RxUtils
import com.wx.calculator.saveworry.util.StatusBarUtil

class DiaryCalendarActivity : JYBaseActivity(), EditDiaryInterface {
    private var diaryListAdapter: DiaryListAdapter? = null
    /**
     * Year, month and day at indices 0, 1 and 2, starting at today; showAdapter compares whole
     * entry dates against it.
     */
    private var cDate: IntArray? = CalendarUtils.getToday()
    /**
     * Entries for cDate from the last showAdapter run, null until it first runs; the add limit and
     * item clicks read it.
     */
    private var realList: List<WriteRecordBean>? = null
    override fun setZsLayoutId(): Int {
        return R.layout.activity_diary_calendar
    }

    /**
     * data 展示数据
     **/
    override fun initZsData() {
        // The header shows index 0 followed by 年 and index 1 followed by 月, so the day is left
        // out.
        findViewById<TextView>(R.id.tv_solar).text = "${cDate!![0]}年${cDate!![1]}月"
        // CalendarView takes dot-joined strings: year.month for the page and year.month.day for
        // the selection, and update applies both.
        findViewById<CalendarView>(R.id.calendarView).setYearMonth("${cDate!![0]}.${cDate!![1]}")
        findViewById<CalendarView>(R.id.calendarView).setSelectedDate("${cDate!![0]}.${cDate!![1]}.${cDate!![2]}")
        findViewById<CalendarView>(R.id.calendarView).update()
        showAdapter()
        findViewById<CalendarView>(R.id.calendarView).setOnSingleChooseListener(object :
            OnSingleChooseListener {
            override fun onSingleChoose(v: View?, date: CalendarDate?) {
                // Only a tapped day changes cDate. Paging in onPagerChanged updates the header
                // text alone, so the list stays on the last chosen day.
                cDate = date!!.ymd
                showAdapter()
            }
        })
        findViewById<CalendarView>(R.id.calendarView).setOnPagerChangeListener(object :
            OnPagerChangeListener {
            override fun onPagerChanged(position: Int, date: IntArray?) {
                Log.e("position", position.toString())
                findViewById<TextView>(R.id.tv_solar).text = "${date!![0]}年${date!![1]}月"

            }
        })
    }

    private fun showAdapter() {
        val allList = DiaryUtils.getDiaryList()
        var realList = mutableListOf<WriteRecordBean>()
        allList.forEach {
            // contentEquals matches element by element, so an entry counts only when year, month
            // and day are all equal and in the same order.
            if (it.time.contentEquals(cDate!!)) {
                realList.add(it)
            }
        }
        this.realList = realList
        // With no matches the list is only hidden; the adapter keeps the items it already had.
        if (realList.isEmpty()) {
            findViewById<RecyclerView>(R.id.rcv_diary).visibility = View.GONE

        } else {
            findViewById<RecyclerView>(R.id.rcv_diary).visibility = View.VISIBLE
            diaryListAdapter?.setNewInstance(this.realList as MutableList<WriteRecordBean>)
        }
    }

    /**
     * view 初始化相关操作
     **/
    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_calendar_top))
        StatusBarUtil.darkMode(this, true)
        YMmkvUtils.set("isFirst", true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        RxUtils.doubleClick(findViewById(R.id.iv_left), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadGGIn(this@DiaryCalendarActivity) {
                    findViewById<CalendarView>(R.id.calendarView).prevMonth()
                }
            }
        })
        RxUtils.doubleClick(findViewById(R.id.iv_right), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadGGIn(this@DiaryCalendarActivity) {
                    findViewById<CalendarView>(R.id.calendarView).nextMonth()
                }
            }
        })
        RxUtils.doubleClick(findViewById(R.id.iv_add), object : RxUtils.OnEvent {
            override fun onEventClick() {
                realList?.let {
                    // Five or more entries for the chosen day block a new one with a toast. While
                    // realList is null the check is skipped.
                    if (it.size >= 5) {
                        Toast.makeText(this@DiaryCalendarActivity, "同一天内，最多可写5篇日记", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                loadGGIn(this@DiaryCalendarActivity) {
                    // The new entry carries only the selected date. This activity is passed as the
                    // callback so that edit can refresh the list afterwards.
                    WriteDiaryActivity.actionStart(
                        this@DiaryCalendarActivity,
                        WriteRecordBean(time = cDate),
                        this@DiaryCalendarActivity
                    )
                }
            }
        })

        findViewById<RecyclerView>(R.id.rcv_diary).layoutManager =
            object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                // Vertical scrolling is switched off, so the list itself never scrolls.
                override fun canScrollVertically() = false
            }

        diaryListAdapter = DiaryListAdapter()
        findViewById<RecyclerView>(R.id.rcv_diary).adapter = diaryListAdapter
        diaryListAdapter?.setOnItemClickListener { _, _, position ->
            loadGGIn(this@DiaryCalendarActivity) {
                // position indexes realList, which holds the same items the adapter got in the
                // last showAdapter run.
                WriteDiaryActivity.actionStart(
                    this, realList!![position], this
                )
            }
        }
    }

    override fun edit(status: String) {
        // After an entry is written or changed, the day's list is rebuilt from storage and the
        // calendar is refreshed.
        showAdapter()
        findViewById<CalendarView>(R.id.calendarView).refresh()
    }
}
