/*
 * Form that the host fills through initBirthdayData, either before or after the view exists. Bind
 * copies the bean into the fields, and addBirthday copies them back into the same bean. It then
 * stores the bean as new or updated by id, re-arms the reminder clocks and closes the activity.
 * The four reminder checkboxes pair by index with Config.REMIND_DAYS.
 */
package com.wx.calculator.saveworry.ui.birthday.fragment

import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Toast
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.base.JYBaseFragment
import com.wx.calculator.saveworry.ui.birthday.Birthday
import com.wx.calculator.saveworry.ui.birthday.BirthdayUtils
import com.wx.calculator.saveworry.ui.birthday.Config
import com.wx.calculator.saveworry.ui.birthday.Config.REMIND_DAYS
import com.wx.calculator.saveworry.ui.birthday.DateUtils
import java.util.Calendar

/**
 * Creates or edits a birthday: name, solar date, shown as lunar or not, year hidden or not, and the
 * reminder days (0, 1, 3, 7 days before).
 */
class AddBirthdayFragment : JYBaseFragment() {
    private var birthday: Birthday? = null

    override fun setLayoutResId(): Int = R.layout.fragment_add_birthday

    override fun initView() {
        birthday?.let { bind(it) }
    }

    override fun initData() {
    }

    fun initBirthdayData(birthday: Birthday) {
        this.birthday = birthday
        // Data given before the view exists is bound later by initView, and data given afterwards
        // is bound here at once.
        if (view != null) bind(birthday)
    }

    private fun bind(birthday: Birthday) {
        val v = requireView()
        v.findViewById<EditText>(R.id.et_add_name).setText(birthday.nickName)
        // Stored months are 1-based while DatePicker months are 0-based, hence minus 1 here and
        // plus 1 when saving.
        v.findViewById<DatePicker>(R.id.dp_add_date).updateDate(birthday.mYear, birthday.mMonth - 1, birthday.mDay)
        v.findViewById<CheckBox>(R.id.cb_add_lunar).isChecked = birthday.isLunar
        v.findViewById<CheckBox>(R.id.cb_add_hide_year).isChecked = birthday.isGoneYear
        for (i in REMIND_IDS.indices) {
            v.findViewById<CheckBox>(REMIND_IDS[i]).isChecked = REMIND_DAYS[i] in birthday.days
        }
    }

    /** Saves the form (a name is required) and sets the reminders still ahead. */
    fun addBirthday() {
        val birthday = birthday ?: return
        val v = requireView()
        val name = v.findViewById<EditText>(R.id.et_add_name).text.toString().trim()
        if (name.isEmpty()) {
            Toast.makeText(requireContext(), "请输入姓名", Toast.LENGTH_SHORT).show()
            return
        }
        val date = v.findViewById<DatePicker>(R.id.dp_add_date)
        birthday.nickName = name
        birthday.mYear = date.year
        birthday.mMonth = date.month + 1
        birthday.mDay = date.dayOfMonth
        birthday.isLunar = v.findViewById<CheckBox>(R.id.cb_add_lunar).isChecked
        birthday.isGoneYear = v.findViewById<CheckBox>(R.id.cb_add_hide_year).isChecked
        birthday.days = REMIND_DAYS.filterIndexed { i, _ -> v.findViewById<CheckBox>(REMIND_IDS[i]).isChecked }
        if (BirthdayUtils.getBirthdayWithId(birthday.id) == null) {
            BirthdayUtils.insertBirthday(birthday)
        } else {
            BirthdayUtils.updateBirthday(birthday)
        }
        // Config.cancelBirthdayClocks runs with the new day list before any new clock is set for
        // this birthday.
        Config.cancelBirthdayClocks(birthday, birthday.days)
        val toGo = DateUtils.getBirthDay("${birthday.mYear}-${birthday.mMonth}-${birthday.mDay}")
        for (day in birthday.days) {
            // toGo counts whole days. With toGo 10, a 3-day reminder and 600 minutes already gone
            // today, mins is (10 - 3) * 1440 - 600 = 9480, and the clock gets 568800 seconds minus
            // the current second. A result of 0 or less is skipped as already past.
            val mins = (toGo - day.toInt()) * 24 * 60 - Config.currentDayMinutes
            if (mins > 0) {
                Config.setupBirthdayClock(birthday, day.toInt(), mins * 60 - Calendar.getInstance().get(Calendar.SECOND))
            }
        }
        requireActivity().finish()
    }

    companion object {
        /**
         * The order must match Config.REMIND_DAYS, since bind and addBirthday pair them by index.
         * AddCommemorationDayFragment reuses this array.
         */
        internal val REMIND_IDS = intArrayOf(R.id.cb_remind_0, R.id.cb_remind_1, R.id.cb_remind_3, R.id.cb_remind_7)
    }
}
