/*
 * Form for a commemoration day built on the birthday layout, with the lunar and hide-year boxes
 * hidden and the name hint relabeled. Data arrives through initCommemorationDayData, and bind
 * fills the fields. addCommemorationDay writes the fields back into the same bean, stores it as
 * new or updated by id, re-arms the reminder clocks and finishes the activity.
 */
package com.wx.calculator.saveworry.ui.birthday.fragment

import android.view.View
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Toast
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.base.JYBaseFragment
import com.wx.calculator.saveworry.ui.birthday.CommemorationDay
import com.wx.calculator.saveworry.ui.birthday.CommemorationDayUtils
import com.wx.calculator.saveworry.ui.birthday.Config
import com.wx.calculator.saveworry.ui.birthday.Config.REMIND_DAYS
import com.wx.calculator.saveworry.ui.birthday.DateUtils
import com.wx.calculator.saveworry.ui.birthday.fragment.AddBirthdayFragment.Companion.REMIND_IDS
import java.util.Calendar

/**
 * Creates or edits a commemoration day: name, date and the reminder days (0, 1, 3, 7 days before).
 * It uses the birthday form without its lunar and hide-year choices.
 */
class AddCommemorationDayFragment : JYBaseFragment() {
    private var commemorationDay: CommemorationDay? = null

    override fun setLayoutResId(): Int = R.layout.fragment_add_birthday

    override fun initView() {
        val v = requireView()
        v.findViewById<EditText>(R.id.et_add_name).hint = "纪念日名称"
        v.findViewById<View>(R.id.cb_add_lunar).visibility = View.GONE
        v.findViewById<View>(R.id.cb_add_hide_year).visibility = View.GONE
        // This binds data passed in before the view existed; data passed later is bound by
        // initCommemorationDayData itself.
        commemorationDay?.let { bind(it) }
    }

    override fun initData() {
    }

    fun initCommemorationDayData(commemorationDay: CommemorationDay) {
        this.commemorationDay = commemorationDay
        if (view != null) bind(commemorationDay)
    }

    private fun bind(day: CommemorationDay) {
        val v = requireView()
        v.findViewById<EditText>(R.id.et_add_name).setText(day.nickName)
        // Months are stored 1-based, while DatePicker takes them 0-based.
        v.findViewById<DatePicker>(R.id.dp_add_date).updateDate(day.mYear, day.mMonth - 1, day.mDay)
        for (i in REMIND_IDS.indices) {
            v.findViewById<CheckBox>(REMIND_IDS[i]).isChecked = REMIND_DAYS[i] in day.days
        }
    }

    /** Saves the form (a name is required) and sets the reminders still ahead. */
    fun addCommemorationDay() {
        val day = commemorationDay ?: return
        val v = requireView()
        val name = v.findViewById<EditText>(R.id.et_add_name).text.toString().trim()
        if (name.isEmpty()) {
            Toast.makeText(requireContext(), "请输入纪念日名称", Toast.LENGTH_SHORT).show()
            return
        }
        val date = v.findViewById<DatePicker>(R.id.dp_add_date)
        day.nickName = name
        day.mYear = date.year
        day.mMonth = date.month + 1
        day.mDay = date.dayOfMonth
        // Keeps only the REMIND_DAYS entries whose checkbox at the same index in REMIND_IDS is
        // checked. Checking the first and last boxes keeps the first and last offsets.
        day.days = REMIND_DAYS.filterIndexed { i, _ -> v.findViewById<CheckBox>(REMIND_IDS[i]).isChecked }.toMutableList()
        if (CommemorationDayUtils.getCommemorationDayWithId(day.id) == null) {
            CommemorationDayUtils.insertCommemorationDay(day)
        } else {
            CommemorationDayUtils.updateCommemorationDay(day)
        }
        Config.cancelCommemorationDayClocks(day, day.days)
        val toGo = DateUtils.getBirthDay("${day.mYear}-${day.mMonth}-${day.mDay}")
        for (offset in day.days) {
            // Take a date 1 day away per DateUtils.getBirthDay, a same-day reminder (offset 0) and
            // 900 minutes gone today. Then mins is 1440 - 900 = 540, and the clock is set 32400
            // seconds minus the current second ahead. Offsets reaching today or earlier give 0 or
            // less and are skipped.
            val mins = (toGo - offset.toInt()) * 24 * 60 - Config.currentDayMinutes
            if (mins > 0) {
                Config.setupCommemorationDayClock(day, offset.toInt(), mins * 60 - Calendar.getInstance().get(Calendar.SECOND))
            }
        }
        requireActivity().finish()
    }
}
