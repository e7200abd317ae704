/*
 * Lets the user pick how a birthday item repeats (state 0, 1 or 2) and returns that choice to the
 * calling screen. The caller sets the start date and current state through actionStart, which
 * stores them in companion statics that the view setup reads afterwards. The radio group writes
 * the working state and its label. The confirm title hands the state back with RESULT_OK. Cancel
 * and back close at once only when the state is unchanged; otherwise they show a dialog first.
 */
package com.wx.calculator.saveworry.ui.birthday.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.base.JYBaseActivity
import com.wx.calculator.saveworry.ui.birthday.dialog.ReminderSettingDialog
import com.wx.calculator.saveworry.util.DateUtils
import com.wx.calculator.saveworry.util.RxUtils
import com.wx.calculator.saveworry.util.StatusBarUtil
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

class SkyRepeatSettingActivity : JYBaseActivity() {

    /**
     * These statics are shared between the caller and this screen and outlive any one instance, so
     * actionStart must run before the activity starts.
     */
    companion object {
        var beginYear = 0
        var beginMonth = 0
        var beginDay = 0
        /**
         * defaultRepeatState keeps the value passed in, so cancel and back can tell whether the
         * user changed anything; repeatState is the working value the radio group edits.
         */
        var defaultRepeatState = 0
        var repeatState = 0
        fun actionStart(activity: Activity, requestCode: Int, repeatState: Int, beginYear: Int, beginMonth: Int, beginDay: Int) {
            Companion.defaultRepeatState = repeatState
            Companion.repeatState = repeatState
            Companion.beginYear = beginYear
            Companion.beginMonth = beginMonth
            Companion.beginDay = beginDay
            activity.startActivityForResult(Intent(activity, SkyRepeatSettingActivity::class.java), requestCode)
        }
    }

    override fun setZsLayoutId(): Int {
        return R.layout.activity_sky_repeat_setting
    }

    override fun initZsData() {
    }

    private var reminderSettingDialog: ReminderSettingDialog? = null

    /**
     * Each call builds a new dialog. Its sure() ends the activity without calling setResult, so
     * the caller gets the default canceled result and the edit is dropped.
     */
    private fun initReminderSettingDialog() {
        reminderSettingDialog = ReminderSettingDialog(this)
        reminderSettingDialog?.setOnSelectButtonListener(object : ReminderSettingDialog.OnSelectButtonListener {
            override fun sure() {
                finish()
            }
        })
        reminderSettingDialog?.show()
    }

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_repeat_setting_top))
        StatusBarUtil.darkMode(this, true)
        val cancelView = findViewById<TextView>(R.id.tv_cancel)
        // For example, opened with 1 and switched to 0, the states differ, so the dialog shows
        // instead of closing.
        cancelView.setOnClickListener {
            if (defaultRepeatState == repeatState) {
                finish()
            } else {
                initReminderSettingDialog()
            }
        }
        // This is the only path that sets RESULT_OK, putting repeatState under the
        // "repeatSettingState" extra.
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_right_title), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val intent = Intent()
                intent.putExtra("repeatSettingState", repeatState)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
        val group = findViewById<RadioGroup>(R.id.schedule_repeat_radio_all)
        // Maps each radio id to state 0, 1 or 2 and updates the label; the state 2 label adds the
        // weekday that DateUtils.getWeek gives for the stored start date.
        group.onCheckedChange { _: RadioGroup?, checkedId: Int ->
            when (checkedId) {
                R.id.schedule_repeat_radio_one -> {
                    repeatState = 0
                    findViewById<TextView>(R.id.repeat_setting_checked).text = "不重复"
                }
                R.id.schedule_repeat_radio_two -> {
                    repeatState = 1
                    findViewById<TextView>(R.id.repeat_setting_checked).text = "每天"
                }
                R.id.schedule_repeat_radio_three -> {
                    repeatState = 2
                    findViewById<TextView>(R.id.repeat_setting_checked).text = "每" + DateUtils.getWeek(beginYear, beginMonth, beginDay)
                }
            }
        }
        // The listener is attached first, so setChecked here fires it as well and reassigns the
        // same state and label. A state outside 0 to 2 checks no button and leaves the label
        // untouched.
        when (repeatState) {
            0 -> {
                findViewById<RadioButton>(R.id.schedule_repeat_radio_one).setSelected(true)
                findViewById<RadioButton>(R.id.schedule_repeat_radio_one).setChecked(true)
                findViewById<TextView>(R.id.repeat_setting_checked).text = "不重复"
            }
            1 -> {
                findViewById<RadioButton>(R.id.schedule_repeat_radio_two).setSelected(true)
                findViewById<RadioButton>(R.id.schedule_repeat_radio_two).setChecked(true)
                findViewById<TextView>(R.id.repeat_setting_checked).text = "每天"
            }
            2 -> {
                findViewById<RadioButton>(R.id.schedule_repeat_radio_three).setSelected(true)
                findViewById<RadioButton>(R.id.schedule_repeat_radio_three).setChecked(true)
                findViewById<TextView>(R.id.repeat_setting_checked).text = "每" + DateUtils.getWeek(beginYear, beginMonth, beginDay)
            }
        }
    }

    /**
     * Back follows the same rule as the cancel button, so a changed choice needs the dialog's
     * confirmation before the screen closes.
     */
    override fun onBackPressed() {
        if (defaultRepeatState == repeatState) {
            finish()
        } else {
            initReminderSettingDialog()
        }
    }
}
