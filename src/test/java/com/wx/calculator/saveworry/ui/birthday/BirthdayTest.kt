/*
 * These tests cover the birthday, schedule and anniversary features: the list tab in MainActivity,
 * SkyAddActivity, the three setting screens, the alarm receiver, and the date helpers. Screens are
 * opened as the system would open them: started() reads the intent the caller last started and
 * builds that activity from it. rows() lays a list out at 1080×4000 so that each row gets a view
 * holder, and dialogButton() clicks a button in the newest dialog and then idles. Saved data is
 * read back through BirthdayUtils, ScheduleUtils and CommemorationDayUtils. Alarms are read from
 * the shadow AlarmManager by the birthday_id extra of each PendingIntent.
 */
package com.wx.calculator.saveworry.ui.birthday

import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.MainActivity
import com.wx.calculator.saveworry.ui.birthday.activity.SkyAddActivity
import com.wx.calculator.saveworry.ui.birthday.activity.SkyCategorySettingActivity
import com.wx.calculator.saveworry.ui.birthday.activity.SkyRemarksSettingActivity
import com.wx.calculator.saveworry.ui.birthday.activity.SkyRepeatSettingActivity
import com.wx.calculator.saveworry.ui.birthday.adapter.AddScheduleListAdapter
import com.wx.calculator.saveworry.ui.birthday.adapter.ScheduleAdapter
import com.wx.calculator.saveworry.ui.birthday.fragment.BirthdayFragment
import com.wx.calculator.saveworry.ui.birthday.receiver.BirthdayAlarmReceiver
import java.time.Duration
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BirthdayTest {
    /**
     * This is a getter, so each use reads the current run's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The shadow is fetched on every access and so always reflects the alarms scheduled so far.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    /**
     * A bare FragmentActivity serves as the caller that the screens are started from.
     */
    private fun host() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun birthdayListAddsSortsByNameAndDeletesInDeleteMode() {
        // This test builds MainActivity, so it starts its own server and stops it at the end.
        val server = stub.server.StubServer.start()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
        val host = controller.get().apply { findViewById<View>(R.id.ll_four).performClick() }
        idle()
        val view = host.diaryFragment!!.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ll_birthday_empty).visibility)
        // With no entries, tapping the empty view opens the add screen.
        view.findViewById<View>(R.id.ll_birthday_empty).performClick()
        assertEquals(SkyAddActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        BirthdayUtils.insertBirthday(birthday("Amy", 1990, 6, 25, lunar = true))
        BirthdayUtils.insertBirthday(birthday("Bob", 2000, 1, 1))
        // The entries are inserted straight into storage, so a pause and resume is needed to make
        // the list reload them.
        controller.pause().resume()
        idle()
        // However often the list resumes, one chain counts the seconds.
        val ticks = BirthdayFragment::class.java.getDeclaredField("passedSeconds").apply { isAccessible = true }
        val before = ticks.getInt(host.diaryFragment)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Since a resume has already happened again, a count of before + 1 after one second, and
        // not + 2, shows that only one timer is running.
        assertEquals(before + 1, ticks.getInt(host.diaryFragment))
        val list = view.findViewById<RecyclerView>(R.id.rcv_birthday_list)
        fun names() = rows(list).map { it.findViewById<TextView>(R.id.tv_name).text.toString() }
        // The default order puts the 2000-01-01 entry first, and the sort by name later reverses
        // it.
        assertEquals(listOf("Bob", "Amy"), names())
        // The lunar entry's year line shows the lunar date with the solar date in brackets,
        // followed by its zodiac and star sign.
        assertEquals("1990年闰五月初三 (6月25日)马，巨蟹座", rows(list)[1].let {
            it.findViewById<TextView>(R.id.tv_year).text.toString() + it.findViewById<TextView>(R.id.tv_xz).text })

        // Each menu choice opens the popup from the right title and clicks an item in the newest
        // popup window.
        fun menu(item: Int) {
            view.findViewById<View>(R.id.tv_birthday_right_title).performClick()
            shadowOf(app).latestPopupWindow.contentView.findViewById<View>(item).performClick()
            idle()
        }
        menu(R.id.tv_pop_birth_name)
        assertEquals(listOf("Amy", "Bob"), names())
        menu(R.id.tv_pop_birth_delete)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.rl_birthday_delete_all).visibility)
        val deleteNow = view.findViewById<TextView>(R.id.birthday_list_delete_now)
        val amy = BirthdayUtils.getBirthdayList().first { it.nickName == "Amy" }
        // A reminder is set for the first entry so that its deletion can be checked to cancel the
        // alarm.
        Config.setupBirthdayClock(amy, 0, 60)
        // In delete mode a tap selects the row instead of opening it, which enables the delete
        // button.
        rows(list)[0].findViewById<View>(R.id.birthday_list_content).performClick()
        assertTrue(deleteNow.isEnabled)
        deleteNow.performClick()
        dialogButton()
        assertEquals(listOf("Bob"), BirthdayUtils.getBirthdayList().map { it.nickName })
        assertEquals(listOf("Bob"), names())
        // No alarm that is still scheduled may carry the deleted entry's id.
        assertTrue(alarms.scheduledAlarms.none { shadowOf(it.operation).savedIntent.getIntExtra("birthday_id", -1) == amy.id })
        // Deleting the last row leaves delete mode, so a row added later opens its editor on a tap.
        rows(list)[0].findViewById<View>(R.id.birthday_list_content).performClick()
        // The last row is deleted as well, and confirmed.
        deleteNow.performClick()
        dialogButton()
        BirthdayUtils.insertBirthday(birthday("Cat", 2001, 2, 2))
        controller.pause().resume()
        idle()
        rows(list)[0].findViewById<View>(R.id.birthday_list_content).performClick()
        assertEquals(SkyAddActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        server.stop()
    }

    @Test
    fun addScreenSavesTheFormItsEntryPointOrTabChooses() {
        val host = host()
        var add: ActivityController<SkyAddActivity>? = null
        fun <T : View> find(id: Int): T = add!!.get().findViewById(id)
        // open closes the previous add screen before starting the next one, so only one is alive
        // at a time.
        fun open(entry: () -> Unit, title: String) {
            add?.pause()?.stop()?.destroy()
            entry()
            add = started(host, SkyAddActivity::class.java)
            assertEquals(title, find<TextView>(R.id.tv_title).text.toString())
        }
        fun save() = find<View>(R.id.tv_right_title).performClick()
        open({ SkyAddActivity.actionStartBirthday(host, 1, Config.createNewBirthday()) }, "创建生日")
        // Using tomorrow's month and day puts the next birthday in the future, so saving schedules
        // exactly one alarm.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        find<EditText>(R.id.et_add_name).setText("Amy")
        // DatePicker months count from 0, the same as Calendar.MONTH, so no shift is needed.
        find<DatePicker>(R.id.dp_add_date).updateDate(1990, tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH))
        save()
        assertTrue(add!!.get().isFinishing)
        val saved = BirthdayUtils.getBirthdayList().single()
        // The single alarm must carry the id the entry was saved under.
        assertEquals(saved.id, shadowOf(alarms.scheduledAlarms.single().operation).savedIntent.getIntExtra("birthday_id", -1))

        open({ SkyAddActivity.actionStartSchedule(host, 0, Config.createNewSchedule()) }, "添加日程")
        // The helper clicks a row, takes the request that was started for a result, and hands
        // RESULT_OK with the given data back as the setting screen would.
        fun result(row: Int, data: Intent) {
            find<View>(row).performClick()
            val request = shadowOf(add!!.get()).nextStartedActivityForResult
            shadowOf(add!!.get()).receiveResult(request.intent, Activity.RESULT_OK, data)
        }
        result(R.id.tv_schedule_category, Intent().putExtra("categoryId", 3).putExtra("categoryString", "工作"))
        // Repeat state 1 is shown as the daily label, the same state the repeat screen returns for
        // its second option.
        result(R.id.tv_schedule_repeat, Intent().putExtra("repeatSettingState", 1))
        result(R.id.tv_schedule_remark, Intent().putExtra("remarkString", "带伞"))
        assertEquals("重复：每天", find<TextView>(R.id.tv_schedule_repeat).text.toString())
        find<EditText>(R.id.et_schedule_title).setText("开会")
        save()
        val schedule = ScheduleUtils.getScheduleList().single()
        // All five values from the form and the three results must reach the stored schedule.
        assertEquals(listOf("开会", 3, "工作", 1, "带伞"),
            listOf(schedule.title, schedule.categoryId, schedule.categoryString, schedule.repeatState, schedule.remark))

        open({ SkyAddActivity.actionStartCommemorationDay(host, 2, Config.createNewCommemorationDay()) }, "创建纪念日")
        find<EditText>(R.id.et_add_name).setText("结婚")
        save()
        assertEquals("结婚", CommemorationDayUtils.getCommemorationDayList().single().nickName)

        open({ SkyAddActivity.actionStartBirthday(host, 1, Config.createNewBirthday()) }, "创建生日")
        save()
        // Saving with no name only shows a toast and stores nothing, so the count stays at 1.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        assertEquals(1, BirthdayUtils.getBirthdayList().size)
        // The add_schedule button turns this same screen into the schedule form.
        find<View>(R.id.add_schedule).performClick()
        idle()
        assertEquals("添加日程", find<TextView>(R.id.tv_title).text.toString())
        assertTrue(find<View>(R.id.et_schedule_title).isShown)
        // Backing out of an unsaved form asks first, and only confirming the dialog finishes the
        // screen.
        add!!.get().onBackPressed()
        assertFalse(add!!.get().isFinishing)
        dialogButton()
        assertTrue(add!!.get().isFinishing)
        add!!.pause().stop().destroy()
    }

    @Test
    fun settingScreensReturnTheirResults() {
        val host = host()
        SkyCategorySettingActivity.actionStart(host, 5, -1, "")
        val category = started(host, SkyCategorySettingActivity::class.java).get()
        val list = category.findViewById<RecyclerView>(R.id.category_setting_recycler)
        // Row 0 opens the dialog for adding a category.
        rows(list)[0].performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Confirming with an empty name keeps the dialog open, and a name closes it.
        dialogButton()
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.et_dialog_category).setText("旅行")
        dialogButton()
        assertFalse(dialog.isShowing)
        // Row 6 is the category just added. A tap selects it, and a long press opens it for
        // renaming.
        rows(list)[6].performClick()
        rows(list)[6].performLongClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_dialog_category).setText("远行")
        dialogButton()
        assertEquals(listOf("远行"), ScheduleUtils.getCategoryList().map { it.data })
        category.findViewById<View>(R.id.tv_right_title).performClick()
        val result = shadowOf(category).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(category).resultCode)
        // The result must carry the selected category's id, 6, with its new name.
        assertEquals(6 to "远行", result.getIntExtra("categoryId", -1) to result.getStringExtra("categoryString"))

        SkyRemarksSettingActivity.actionStart(host, 6, "ab")
        val remarks = started(host, SkyRemarksSettingActivity::class.java).get()
        val count = remarks.findViewById<TextView>(R.id.remarks_setting_remarks_quantity)
        // The counter shows the length of the preset text out of 30.
        assertEquals("2/30", count.text.toString())
        remarks.findViewById<EditText>(R.id.remarks_setting_edit_remarks).setText("x".repeat(35))
        // Input longer than 30 characters is cut to 30, so 35 characters still show 30/30.
        assertEquals("30/30", count.text.toString())
        remarks.findViewById<EditText>(R.id.remarks_setting_edit_remarks).setText("hello")
        assertEquals("5/30", count.text.toString())
        remarks.findViewById<View>(R.id.remarks_setting_right_title).performClick()
        assertEquals("hello", shadowOf(remarks).resultIntent.getStringExtra("remarkString"))

        SkyRepeatSettingActivity.actionStart(host, 7, 0, 2024, 1, 1)
        val repeat = started(host, SkyRepeatSettingActivity::class.java).get()
        repeat.findViewById<View>(R.id.schedule_repeat_radio_two).performClick()
        idle()
        assertEquals("每天", repeat.findViewById<TextView>(R.id.repeat_setting_checked).text.toString())
        repeat.findViewById<View>(R.id.tv_cancel).performClick()
        // Cancelling asks for confirmation, and dismissing that dialog keeps the screen open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        dialogButton(R.id.tv_dialog_cancel)
        assertFalse(repeat.isFinishing)
        repeat.findViewById<View>(R.id.tv_right_title).performClick()
        assertEquals(1, shadowOf(repeat).resultIntent.getIntExtra("repeatSettingState", -1))
    }

    @Test
    fun alarmShowsADialogInFrontAndANotificationBehind() {
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        val schedule = Config.createNewSchedule().apply {
            title = "开会"; beginHour = 9; beginMinute = 5
            beginYear = tomorrow.get(Calendar.YEAR); beginMonth = tomorrow.get(Calendar.MONTH) + 1
            beginDay = tomorrow.get(Calendar.DAY_OF_MONTH)
        }
        ScheduleUtils.insertSchedule(schedule)
        Config.setupScheduleClock(schedule)
        // An activity is kept in front so that the alarm shows an in-app dialog.
        val screen = Robolectric.buildActivity(SkyRemarksSettingActivity::class.java).setup()
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog shows the title and then the start time with the minutes padded to two
        // digits.
        assertEquals("开会\n9:05 开始", dialog.findViewById<TextView>(R.id.tv_dialog_content).text.toString())

        // The screen is stopped and the process is marked as cached, so the next alarm counts as
        // arriving in the background and posts a notification.
        screen.pause().stop()
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid(), null).apply {
                importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
            }))
        BirthdayUtils.insertBirthday(birthday("Amy", 1990, 6, 25))
        val id = BirthdayUtils.getBirthdayList().single().id
        // The receiver is sent the entry's id with state 1, which the expected title reads as one
        // day ahead.
        app.sendBroadcast(Intent(app, BirthdayAlarmReceiver::class.java).putExtra("birthday_id", id).putExtra("birthday_state", 1))
        idle()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The notification's RemoteViews are applied to a real view so that its text can be read.
        val shown = notification.contentView.apply(app, FrameLayout(app))
        assertEquals("1天后将是Amy的生日", shown.findViewById<TextView>(R.id.txt_title1).text.toString())
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    /**
     * The list is never attached to a window. rows() measures and lays it out so that its rows
     * exist.
     */
    private fun shown(adapter: RecyclerView.Adapter<*>) =
        RecyclerView(app).also { it.layoutManager = LinearLayoutManager(app); it.adapter = adapter }

    private fun texts(list: RecyclerView, id: Int) = rows(list).map { it.findViewById<TextView>(id).text.toString() }

    @Test
    fun daysToGoCountToTheNextAnniversaryAcrossTheYearEnd() {
        val today = LocalDate.now()
        // The date is passed in the 1980-M-D form without zero padding, and the result counts days
        // to the next anniversary.
        fun toGo(date: LocalDate) = DateUtils.getBirthDay("1980-${date.monthValue}-${date.dayOfMonth}")
        assertEquals(0, toGo(today))
        assertEquals(1, toGo(today.plusDays(1)))
        val yesterday = today.minusDays(1)
        // Yesterday's anniversary has just passed, so the expected count is the number of days
        // from today to the same day next year.
        assertEquals(ChronoUnit.DAYS.between(today, yesterday.plusYears(1)).toInt(), toGo(yesterday))
    }

    @Test
    fun lunarDatesOfKnownDays() {
        // Each group of three numbers is a solar year, month and day, paired in order with one
        // lunar month and day.
        val known = listOf(2024, 2, 10, 1990, 6, 25, 2023, 3, 22, 2000, 1, 1, 2033, 12, 22, 1900, 1, 31, 2100, 12, 31)
        assertEquals("正月/初一 闰五月/初三 闰二月/初一 冬月/廿五 闰冬月/初一 正月/初一 腊月/初一",
            known.chunked(3).joinToString(" ") { ZSLunarUtil.solarToLunar(it[0], it[1], it[2]).joinToString("/") })
    }

    @Test
    fun starSignsChangeOnTheirFirstDayAndTheZodiacFollowsTheYear() {
        // Each pair of dates checks the last day of one sign and the first day of the next.
        assertEquals(listOf("摩羯座", "水瓶座", "双鱼座", "白羊座", "射手座", "摩羯座"),
            listOf(DateUtils.star(1, 19), DateUtils.star(1, 20), DateUtils.star(3, 20), DateUtils.star(3, 21),
                DateUtils.star(12, 21), DateUtils.star(12, 22)))
        assertEquals("鼠兔猪", DateUtils.chineseZodiac(2020) + DateUtils.chineseZodiac(2023) + DateUtils.chineseZodiac(1995))
    }

    @Test
    fun reminderTimesCountBackFromTheStartAcrossTheYear() {
        val adapter = AddScheduleListAdapter()
        // The schedule begins on 2024-1-1 at 00:05.
        adapter.setBeginDate(2024, 1, 1, 0, 5)
        adapter.setList(listOf(RemindSettingBean(3), RemindSettingBean(7), RemindSettingBean(9, 2, 2)))
        val list = shown(adapter)
        assertEquals(listOf("5分钟前提醒:", "1天前提醒:", "2小时前提醒"), texts(list, R.id.rb_remind))
        // Counting back from 00:05 gives 00:00 on the same day for 5 minutes, 2023-12-31 00:05 for
        // one day, and 2023-12-31 22:05 for two hours, crossing the year.
        assertEquals(listOf("2024-1-1  0:00", "2023-12-31  0:05", "2023-12-31  22:05"), texts(list, R.id.tv_remind_date))
    }

    @Test
    fun scheduleRowsListTheDayInTimeOrder() {
        val day = TempSchedule("2024-1-1", arrayListOf(
            Schedule(title = "c", beginHour = 10, beginMinute = 30), Schedule(title = "a", beginHour = 9, beginMinute = 5),
            Schedule(title = "b", beginHour = 9, beginMinute = 50)))
        val adapter = ScheduleAdapter().apply { setList(listOf(day)) }
        val inner = rows(shown(adapter)).single().findViewById<RecyclerView>(R.id.recyclerView)
        // The rows inside the day must be ordered by start time: 9:05, 9:50, 10:30.
        assertEquals(listOf("a", "b", "c"), texts(inner, R.id.tv_schedule_title))
    }

    @Test
    fun repeatedScheduleAlarmsMoveToTheirNextTimeAndOthersPassedAreDropped() {
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        // The id is repeat × 10 + remind, so each combination gets its own id. For example, repeat
        // 1 with remind 2 gives id 12. Every schedule began yesterday at 8:00.
        fun schedule(repeat: Int, remind: Int) = Schedule(id = repeat * 10 + remind,
            beginYear = yesterday.get(Calendar.YEAR), beginMonth = yesterday.get(Calendar.MONTH) + 1,
            beginDay = yesterday.get(Calendar.DAY_OF_MONTH), beginHour = 8, repeatState = repeat,
            remindList = arrayListOf(RemindSettingBean(remind)))
        // A schedule that does not repeat and has already passed gets no alarm, and neither does
        // the first repeating one.
        Config.setupScheduleClock(schedule(0, 2))
        Config.setupScheduleClock(schedule(1, 1))
        assertTrue(alarms.scheduledAlarms.isEmpty())
        Config.setupScheduleClock(schedule(1, 2))
        val alarm = alarms.scheduledAlarms.single()
        val now = System.currentTimeMillis()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // The next trigger must fall after now and within one day.
        assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY)
        // The same id with no reminders cancels the alarm that is already set.
        Config.setupScheduleClock(schedule(1, 2).apply { remindList = arrayListOf() })
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun customCategoriesStopAtTheLimit() {
        // Fifteen custom categories with ids 6 to 20 fill the list up to the limit before the
        // screen opens.
        for (id in 6 until 21) ScheduleUtils.insertCategory(CategorySettingBean(id, R.mipmap.category_custom, "c$id"))
        val host = host()
        SkyCategorySettingActivity.actionStart(host, 5, -1, "")
        rows(started(host, SkyCategorySettingActivity::class.java).get().findViewById(R.id.category_setting_recycler))[0].performClick()
        assertEquals("自定义已达上限", ShadowToast.getTextOfLatestToast())
        // At the limit, only the toast appears and no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog())
    }

    /**
     * Unlike idleFor, this runs only the tasks that are due now and does not advance the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the activity that [from] last asked for, as the system does. */
    private fun <T : Activity> started(from: Activity, type: Class<T>): ActivityController<T> {
        // Reading nextStartedActivity consumes the intent, so each started activity is built once.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // The screen is built from the caller's intent, so the extras the caller set reach it.
        return Robolectric.buildActivity(type, intent).setup().also { idle() }
    }

    /** Lays the list out and gives its rows. */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Each row must be within the 4000-pixel layout. A row beyond it has no view holder, and
        // the !! then fails.
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * The confirm button is the default, and the cancel button is passed in when needed.
     */
    private fun dialogButton(id: Int = R.id.tv_dialog_sure) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle()
    }

    private fun birthday(name: String, year: Int, month: Int, day: Int, lunar: Boolean = false) = Birthday().apply {
        nickName = name; mYear = year; mMonth = month; mDay = day; isLunar = lunar; days = arrayListOf("0")
    }
}
