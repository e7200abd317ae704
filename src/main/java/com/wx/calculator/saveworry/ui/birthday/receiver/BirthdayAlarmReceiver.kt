/*
 * Turns alarm broadcasts into reminders for schedules, birthdays and commemoration days, chosen by
 * which id extra the intent carries. onReceive loads the record by that id and builds the reminder
 * text. It then shows a dialog over the current activity when the app is in the foreground and an
 * activity is known. Otherwise it posts a notification through showActionNotification, but only if
 * notifications are enabled. showActionNotification keeps a rolling notification id in key-value
 * storage so that successive reminders don't replace one another.
 */
package com.wx.calculator.saveworry.ui.birthday.receiver

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import com.talrevo.base.yuts.YIActivityUtil
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.MainActivity
import com.wx.calculator.saveworry.ui.birthday.Birthday
import com.wx.calculator.saveworry.ui.birthday.BirthdayUtils
import com.wx.calculator.saveworry.ui.birthday.CommemorationDay
import com.wx.calculator.saveworry.ui.birthday.CommemorationDayUtils
import com.wx.calculator.saveworry.ui.birthday.Schedule
import com.wx.calculator.saveworry.ui.birthday.ScheduleUtils
import com.wx.calculator.saveworry.ui.birthday.TTNotificationsUtils
import com.wx.calculator.saveworry.ui.birthday.dialog.RemindDialog
import com.wx.calculator.saveworry.ui.birthday.dialog.ScheduleRemindDialog
import com.wx.calculator.saveworry.util.AppRomutils
import com.talrevo.base.yuts.YMmkvUtils
import java.text.DecimalFormat
import androidx.core.app.NotificationCompat

class BirthdayAlarmReceiver : BroadcastReceiver() {
    var builder: NotificationCompat.Builder? = null
    var remindDialog: RemindDialog? = null
    var scheduleRemindDialog: ScheduleRemindDialog? = null
    /**
     * Pads the schedule's minute to two digits, so minute 5 becomes "05"; the hour is not padded.
     */
    var decimalFormat = DecimalFormat("00")

    @SuppressLint("NewApi")
    override fun onReceive(context: Context, intent: Intent) {
        Log.e("AlarmReceiver", "---------------------")
        // Extras are checked in a fixed order: an intent with schedule_id is handled as a schedule
        // even if it also has another id, and an intent with none of the three keys produces
        // nothing.
        if (intent.extras != null && intent.extras!!.containsKey("schedule_id")) {
            Log.e("AlarmReceiver", "SCHEDULE_ID")
            // A missing extra reads as -1; if no schedule matches the id, the receiver stops
            // without any output.
            var schedule: Schedule = ScheduleUtils.getScheduleWithId(
                intent.getIntExtra(
                    "schedule_id", -1
                )
            )?:return
            // A reminder list of exactly one entry whose type is 1 suppresses the alert; a null
            // list fails the size check, so that schedule goes on.
            if (schedule.remindList?.size == 1
                && schedule.remindList!!.get(index = 0).type == 1
            ) {
                return
            }
            // A schedule with iSign set also gets no reminder.
            if (schedule.iSign) {
                return
            }
            // Foreground with a current activity shows a dialog; foreground without one, or
            // background, falls back to a notification, and with notifications disabled nothing is
            // shown.
            var isApp: Boolean = AppRomutils.appOnForeground(context)
            if (isApp) {
                if (YIActivityUtil.getInstance().currentActivity() != null) {
                    var activity: Activity = YIActivityUtil.getInstance().currentActivity()
                    scheduleRemindDialog = ScheduleRemindDialog(activity, schedule)
                    if (scheduleRemindDialog != null) {
                        scheduleRemindDialog!!.show()
                    }
                } else {
                    if (TTNotificationsUtils.areNotificationsEnabled(context)) {
                        // The notification body is the start time, e.g. beginHour 9 and
                        // beginMinute 5 give "9:05".
                        showActionNotification(
                            context, "您有1条提醒，日程即将开始", schedule.beginHour.toString() + ":" + decimalFormat.format(
                                schedule.beginMinute.toLong()
                            )
                        )
                    }
                }
            } else {
                if (TTNotificationsUtils.areNotificationsEnabled(context)) {
                    showActionNotification(
                        context, "您有1条提醒，日程即将开始", schedule.beginHour.toString() + ":" + decimalFormat.format(
                            schedule.beginMinute.toLong()
                        )
                    )
                }
            }
        } else if (intent.extras != null && intent.extras!!.containsKey("birthday_id")) {
            Log.e("AlarmReceiver", "BIRTHDAY_ID")
            // A missing id extra gives -1, which is looked up like any other id.
            var birthdayId = intent.getIntExtra("birthday_id", -1)
            var state = intent.getIntExtra("birthday_state", -1)
            // A deleted birthday ends here without any reminder.
            val birthday: Birthday? = BirthdayUtils.getBirthdayWithId(birthdayId) ?: return
            // The state is how many days remain, one of 0, 1, 3 or 7; any other value, including
            // the -1 default, gives empty text.
            var remindText =
                when (state) {
                    0 -> {
                        "今天是" + birthday?.nickName + "的生日"
                    }
                    1 -> {
                        "1天后将是" + birthday?.nickName + "的生日"
                    }
                    3 -> {
                        "3天后将是" + birthday?.nickName + "的生日"
                    }
                    7 -> {
                        "7天后将是" + birthday?.nickName + "的生日"
                    }
                    else -> {
                        ""
                    }
                }
            // Same output choice as the schedule branch, but no time is passed, so the
            // notification body is the default "00:00".
            if (AppRomutils.appOnForeground(context)) {
                if (YIActivityUtil.getInstance().currentActivity() != null) {
                    var activity: Activity = YIActivityUtil.getInstance().currentActivity()
                    remindDialog = RemindDialog(activity, remindText)
                    if (remindDialog != null) {
                        remindDialog!!.show()
                    }
                } else {
                    if (TTNotificationsUtils.areNotificationsEnabled(context)) {
                        showActionNotification(context, remindText)
                    }
                }
            } else {
                if (TTNotificationsUtils.areNotificationsEnabled(context)) {
                    showActionNotification(context, remindText)
                }
            }
        } else if (intent.extras != null && intent.extras!!.containsKey("commemoration_day_id")) {
            Log.e("AlarmReceiver", "COMMEMORATION_DAY_ID")
            var birthdayId = intent.getIntExtra("commemoration_day_id", -1)
            var state = intent.getIntExtra("commemoration_day_state", -1)
            var commemorationDay: CommemorationDay? = null
            // Mirrors the birthday branch: the commemoration id is held in a variable named
            // birthdayId, and a missing record ends the receiver.
            commemorationDay = CommemorationDayUtils.getCommemorationDayWithId(birthdayId) ?: return
            // Uses the same 0/1/3/7 state mapping as birthdays with anniversary wording; other
            // states give empty text.
            var remindText =
                when (state) {
                    0 -> {
                        "今天是" + commemorationDay?.nickName + "周年纪念日"
                    }
                    1 -> {
                        "1天后将是" + commemorationDay?.nickName + "周年纪念日"
                    }
                    3 -> {
                        "3天后将是" + commemorationDay?.nickName + "周年纪念日"
                    }
                    7 -> {
                        "7天后将是" + commemorationDay?.nickName + "周年纪念日"
                    }
                    else -> {
                        ""
                    }
                }
            // Shares the remindDialog field with the birthday branch and uses the default "00:00"
            // notification body.
            if (AppRomutils.appOnForeground(context)) {
                if (YIActivityUtil.getInstance().currentActivity() != null) {
                    var activity: Activity = YIActivityUtil.getInstance().currentActivity()
                    remindDialog = RemindDialog(activity, remindText)
                    if (remindDialog != null) {
                        remindDialog!!.show()
                    }
                } else {
                    if (TTNotificationsUtils.areNotificationsEnabled(context)) {
                        showActionNotification(context, remindText)
                    }
                }
            } else {
                if (TTNotificationsUtils.areNotificationsEnabled(context)) {
                    showActionNotification(context, remindText)
                }
            }

        }

    }

    private fun showActionNotification(context: Context, title: String, content: String="00:00") {
        // Notification ids cycle within 12..1001
        var actionId = YMmkvUtils.getInt("notifi_action_id")
        // Worked cycle: a stored 1000 becomes 1001; the next call reads 1001, which is above 1000,
        // and resets to 12. A stored value below 12 also resets to 12.
        if (actionId < 12 || actionId > 1000) {
            actionId = 12
        } else {
            actionId++
        }
        // Saved before posting, so the next reminder continues from this id.
        YMmkvUtils.set("notifi_action_id", actionId)

        // The notification uses a custom layout whose two text views take the title and the
        // content.
        val customView = RemoteViews(context.packageName, R.layout.notify_status)
        val intent = Intent(context, MainActivity::class.java)
        // Opens MainActivity in a new task, or brings an existing instance forward and closes the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // actionId doubles as the request code, so each reminder gets its own PendingIntent.
        // Otherwise FLAG_UPDATE_CURRENT would overwrite the intent of an earlier one.
        val pendingIntent =
            PendingIntent.getActivity(context, actionId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        customView.setTextViewText(R.id.txt_title1, title)
        customView.setTextViewText(R.id.txt_content1, content)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O, where this channel is created on every call under
        // the same id; older versions use the channel-less builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val CHANNEL_ID = "Notifa"
            val mChannel = NotificationChannel(
                CHANNEL_ID,//设置通知渠道ID
                context.getString(R.string.app_name),//设置通知渠道名称
                NotificationManager.IMPORTANCE_DEFAULT//设置通知渠道重要性
            )
            // Clearing the sound makes this channel's notifications silent.
            mChannel.setSound(null, null)
            notificationManager.createNotificationChannel(mChannel)
            builder = NotificationCompat.Builder(context, CHANNEL_ID)
        } else {
            builder = NotificationCompat.Builder(context)
        }
        builder!!.setSmallIcon(R.mipmap.logo)
        builder!!.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.logo))
        builder!!.setContent(customView)
        builder!!.setContentIntent(pendingIntent)
        // Low priority only takes effect before O; from O on, the channel's default importance
        // governs.
        builder!!.setPriority(NotificationCompat.PRIORITY_LOW)
        // The notification is dismissed when tapped.
        builder!!.setAutoCancel(true)
        // Posting under actionId means that once the cycle wraps, a repeated id replaces the
        // notification already shown with that id.
        notificationManager.notify(actionId, builder!!.build())
    }


}
