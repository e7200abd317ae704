package com.wx.calculator.saveworry.ui.birthday

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.wx.calculator.saveworry.app.JYMyApplication
import com.wx.calculator.saveworry.ui.birthday.receiver.BirthdayAlarmReceiver
import java.util.Calendar

/**
 * New records for the add screen, and the reminder alarms: AlarmManager broadcasts to
 * BirthdayAlarmReceiver with the extras it reads, cancelled for what a record no longer has.
 */
object Config {
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    /** The reminder offsets a birthday or commemoration day can have, in days before it. */
    val REMIND_DAYS = listOf("0", "1", "3", "7")

    fun createNewBirthday(): Birthday {
        val now = Calendar.getInstance()
        return Birthday().apply {
            mYear = now.get(Calendar.YEAR)
            mMonth = now.get(Calendar.MONTH) + 1
            mDay = now.get(Calendar.DAY_OF_MONTH)
            days = arrayListOf("0")
        }
    }

    fun createNewSchedule(): Schedule {
        val now = Calendar.getInstance()
        return Schedule(
            beginYear = now.get(Calendar.YEAR), beginMonth = now.get(Calendar.MONTH) + 1,
            beginDay = now.get(Calendar.DAY_OF_MONTH), beginHour = now.get(Calendar.HOUR_OF_DAY),
            beginMinute = now.get(Calendar.MINUTE), remindList = arrayListOf(RemindSettingBean(2))
        )
    }

    fun createNewCommemorationDay(): CommemorationDay {
        val now = Calendar.getInstance()
        return CommemorationDay(
            mYear = now.get(Calendar.YEAR), mMonth = now.get(Calendar.MONTH) + 1,
            mDay = now.get(Calendar.DAY_OF_MONTH), days = arrayListOf("0")
        )
    }

    /** Minutes since midnight. */
    val currentDayMinutes: Int
        get() = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }

    /** Reminds of [birthday] in [seconds]; [state] is the offset in days (0, 1, 3 or 7). */
    fun setupBirthdayClock(birthday: Birthday, state: Int, seconds: Int) {
        val intent = receiverIntent().putExtra("birthday_id", birthday.id).putExtra("birthday_state", state)
        setAlarm(1_000_000 + birthday.id * 10 + state, intent, System.currentTimeMillis() + seconds * 1000L, 0)
    }

    /** Cancels the reminders of [birthday] for the offsets in days not in [keep]. */
    fun cancelBirthdayClocks(birthday: Birthday, keep: List<String> = listOf()) =
        (REMIND_DAYS - keep).forEach { cancelAlarm(1_000_000 + birthday.id * 10 + it.toInt()) }

    /** Cancels the reminders of [day] for the offsets in days not in [keep]. */
    fun cancelCommemorationDayClocks(day: CommemorationDay, keep: List<String>) =
        (REMIND_DAYS - keep).forEach { cancelAlarm(2_000_000 + day.id * 10 + it.toInt()) }

    /** Reminds of [day] in [seconds]; [state] is the offset in days (0, 1, 3 or 7). */
    fun setupCommemorationDayClock(day: CommemorationDay, state: Int, seconds: Int) {
        val intent = receiverIntent().putExtra("commemoration_day_id", day.id)
            .putExtra("commemoration_day_state", state)
        setAlarm(2_000_000 + day.id * 10 + state, intent, System.currentTimeMillis() + seconds * 1000L, 0)
    }

    /**
     * One alarm for each reminder of [schedule] (type 2 to 9) at its time before the start; a repeated
     * schedule repeats it daily or weekly from its next time ahead, a single one only when still ahead.
     */
    fun setupScheduleClock(schedule: Schedule) {
        val start = Calendar.getInstance().apply {
            clear()
            set(schedule.beginYear, schedule.beginMonth - 1, schedule.beginDay, schedule.beginHour, schedule.beginMinute)
        }.timeInMillis
        val interval = when (schedule.repeatState) {
            1 -> DAY_MILLIS
            2 -> 7 * DAY_MILLIS
            else -> 0L
        }
        for (type in 2..9) {
            if (schedule.remindList.orEmpty().none { it.type == type }) cancelAlarm(3_000_000 + schedule.id * 10 + type)
        }
        for (remind in schedule.remindList ?: mutableListOf()) {
            if (remind.type !in 2..9) continue
            var at = start - remindMinutes(remind) * 60_000L
            if (interval > 0) while (at <= System.currentTimeMillis()) at += interval
            if (at <= System.currentTimeMillis()) continue
            val intent = receiverIntent().putExtra("schedule_id", schedule.id)
            setAlarm(3_000_000 + schedule.id * 10 + remind.type, intent, at, interval)
        }
    }

    /** How long before the start a reminder comes, in minutes. */
    fun remindMinutes(remind: RemindSettingBean): Int = when (remind.type) {
        3 -> 5
        4 -> 10
        5 -> 30
        6 -> 60
        7 -> 24 * 60
        8 -> 3 * 24 * 60
        9 -> when (remind.customType) {
            1 -> remind.data
            2 -> remind.data * 60
            3 -> remind.data * 24 * 60
            else -> 0
        }
        else -> 0
    }

    private fun receiverIntent() = Intent(JYMyApplication.CONTEXT, BirthdayAlarmReceiver::class.java)

    private fun cancelAlarm(requestCode: Int) {
        val context: Context = JYMyApplication.CONTEXT
        PendingIntent.getBroadcast(
            context, requestCode, receiverIntent(), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )?.let { (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(it) }
    }

    private fun setAlarm(requestCode: Int, intent: Intent, atMillis: Long, interval: Long) {
        val context: Context = JYMyApplication.CONTEXT
        val pendingIntent = PendingIntent.getBroadcast(
            context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        when {
            interval > 0 -> alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, atMillis, interval, pendingIntent)
            Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms() ->
                alarmManager.set(AlarmManager.RTC_WAKEUP, atMillis, pendingIntent)
            else -> alarmManager.setExact(AlarmManager.RTC_WAKEUP, atMillis, pendingIntent)
        }
    }
}
