/*
 * Hosts one screen for adding a birthday, a schedule or a commemoration day, optionally starting
 * from a record passed in by the caller. Three radio tabs each swap the matching form fragment
 * into one container. A caller enters through one of the companion's actionStart methods, which
 * leave the record in static fields. initViewZs picks the first tab from whichever record is set,
 * and each tab method switches the fragment and hands it that record or a new one from Config.
 * Saving goes to the form currently shown, cancel and back both go through a confirmation dialog,
 * and onDestroy clears the static records.
 */
package com.wx.calculator.saveworry.ui.birthday.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.base.JYBaseActivity
import com.wx.calculator.saveworry.ui.birthday.Birthday
import com.wx.calculator.saveworry.ui.birthday.CommemorationDay
import com.wx.calculator.saveworry.ui.birthday.Config
import com.wx.calculator.saveworry.ui.birthday.FragmentUtils
import com.wx.calculator.saveworry.ui.birthday.Schedule
import com.wx.calculator.saveworry.ui.birthday.dialog.AddSignOutDialog
import com.wx.calculator.saveworry.ui.birthday.fragment.AddBirthdayFragment
import com.wx.calculator.saveworry.ui.birthday.fragment.AddCommemorationDayFragment
import com.wx.calculator.saveworry.ui.birthday.fragment.AddScheduleFragment
import com.wx.calculator.saveworry.util.RxUtils
import com.wx.calculator.saveworry.util.StatusBarUtil

class SkyAddActivity : JYBaseActivity() {

    /**
     * Replaced with a new dialog each time initReminderSettingDialog runs.
     */
    private var addSignOutDialog: AddSignOutDialog? = null
    /**
     * The one tab underline shared by all three tabs. Each tab method moves it to the selected tab
     * and clears it from the other two.
     */
    private var drawable: Drawable? = null
    /**
     * Index 0 holds the birthday form, 1 the schedule form and 2 the commemoration day form.
     * addFragment fills it, and the tab methods pass the same index to doOnTabSelected.
     */
    private val mFragments = arrayOfNulls<Fragment>(3)
    private var mFragmentManager: FragmentManager? = null
    /**
     * Set from the result of every switch. toSchedule and the casts in the tab methods depend on
     * its runtime type.
     */
    private var mCurrentFragment: Fragment? = null

    /**
     * Written on every tab switch.
     */
    private var mCurrentIndex: Int = 0

    override fun setZsLayoutId(): Int {
        return R.layout.activity_sky_add
    }
    companion object {

        /**
         * These records are handed over through static fields rather than Intent extras, so they
         * outlive the activity until onDestroy clears them.
         */
        private var typeString = 0
        private var birthday: Birthday? = null
        /**
         * Sets only the birthday record. If schedule or commemorationDay still holds a value,
         * initViewZs opens that tab instead, because it checks schedule first, then
         * commemorationDay, then falls back to birthday.
         */
        fun actionStartBirthday(activity: Activity, type: Int, birthday: Birthday) {
            typeString = type
            this.birthday = birthday
            activity.startActivity(Intent(activity, SkyAddActivity::class.java))
        }

        private var schedule: Schedule? = null
        fun actionStartSchedule(activity: Activity, type: Int, schedule: Schedule) {
            typeString = type
            this.schedule = schedule
            activity.startActivity(Intent(activity, SkyAddActivity::class.java))
        }

        private var commemorationDay: CommemorationDay? = null
        fun actionStartCommemorationDay(
            activity: Activity,
            type: Int,
            commemorationDay: CommemorationDay
        ) {
            typeString = type
            this.commemorationDay = commemorationDay
            activity.startActivity(Intent(activity, SkyAddActivity::class.java))
        }

    }

    override fun initZsData() {
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initViewZs(savedInstanceState: Bundle?) {

        mFragmentManager = supportFragmentManager
        // Removes any fragments the manager already holds, such as ones restored with
        // savedInstanceState, before fresh instances are created. Without this, old and new forms
        // could both sit in the container.
        releaseFragment()
        addFragment()

        val layoutTop = findViewById<RelativeLayout>(R.id.rl_add_top)
        StatusBarUtil.setPaddingSmart(this, layoutTop)
        StatusBarUtil.darkMode(this, true)

        // setCompoundDrawables draws with the drawable's own bounds. Without setBounds the
        // underline would have zero size, so the bounds are set here once from its minimum width
        // and height.
        drawable = resources.getDrawable(R.drawable.add_tab_indicator, null)
        drawable?.let {
            val intrinsicWidth = drawable?.minimumWidth
            val intrinsicHeight = drawable?.minimumHeight
            drawable?.setBounds(0, 0, intrinsicWidth!!, intrinsicHeight!!)
        }

        // Cancel does not close the screen directly. Only the dialog's sure callback finishes it.
        findViewById<ImageView>(R.id.tv_cancel).setOnClickListener {
            initReminderSettingDialog()
        }

        // Saving goes through the form shown.
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_right_title), object : RxUtils.OnEvent {
            override fun onEventClick() {
                toSchedule()
            }
        })

        findViewById<RadioButton>(R.id.add_schedule).setOnClickListener { addSchedule() }
        findViewById<RadioButton>(R.id.add_birthday).setOnClickListener { addBirthday() }
        findViewById<RadioButton>(R.id.add_commemoration_day).setOnClickListener { addCommemorationDay() }
        // The entry point's record chooses the form; a birthday by default.
        when {
            schedule != null -> addSchedule()
            commemorationDay != null -> addCommemorationDay()
            else -> addBirthday()
        }

    }

    /**
     * Dispatches to whichever form is shown, not only the schedule form. If mCurrentFragment is
     * null or of another type, nothing happens.
     */
    private fun toSchedule() {
        when (val fragment = mCurrentFragment) {
            is AddBirthdayFragment -> fragment.addBirthday()
            is AddScheduleFragment -> fragment.addSchedule()
            is AddCommemorationDayFragment -> fragment.addCommemorationDay()
        }
    }


    private fun initReminderSettingDialog() {
        addSignOutDialog = AddSignOutDialog(this)
        addSignOutDialog?.setOnSelectButtonListener(object :
            AddSignOutDialog.OnSelectButtonListener {
            override fun sure() {
                finish()
            }
        })
        addSignOutDialog?.show()
    }

    /**
     * doOnTabSelected must run before the cast below so that mCurrentFragment is already the
     * schedule form.
     */
    private fun addSchedule() {
        findViewById<TextView>(R.id.tv_title).text = "添加日程"
        findViewById<RadioButton>(R.id.add_schedule).isSelected = true
        findViewById<RadioButton>(R.id.add_schedule).isChecked = true
        //文字加粗
        findViewById<RadioButton>(R.id.add_schedule).setTypeface(null, Typeface.BOLD)
        findViewById<RadioButton>(R.id.add_birthday).setTypeface(null, Typeface.NORMAL)
        findViewById<RadioButton>(R.id.add_commemoration_day).setTypeface(null, Typeface.NORMAL)
        //切换文字下方图
        findViewById<RadioButton>(R.id.add_schedule).setCompoundDrawables(
            null,
            null,
            null,
            drawable
        )
        findViewById<RadioButton>(R.id.add_birthday).setCompoundDrawables(null, null, null, null)
        findViewById<RadioButton>(R.id.add_commemoration_day).setCompoundDrawables(
            null,
            null,
            null,
            null
        )

        doOnTabSelected(1)

        // The new record is stored in the static field. Switching tabs away and back therefore
        // hands the same Schedule object to the form again instead of a fresh one.
        if (schedule == null) {
            schedule = Config.createNewSchedule()
        }

        (mCurrentFragment as AddScheduleFragment).initScheduleData(schedule!!)
    }

    private fun addBirthday() {
        findViewById<TextView>(R.id.tv_title).text = "创建生日"
        findViewById<RadioButton>(R.id.add_birthday).isSelected = true
        findViewById<RadioButton>(R.id.add_birthday).isChecked = true
        findViewById<RadioButton>(R.id.add_schedule).setTypeface(null, Typeface.NORMAL)
        findViewById<RadioButton>(R.id.add_birthday).setTypeface(null, Typeface.BOLD)
        findViewById<RadioButton>(R.id.add_commemoration_day).setTypeface(null, Typeface.NORMAL)
        //切换文字下方图
        findViewById<RadioButton>(R.id.add_schedule).setCompoundDrawables(null, null, null, null)
        findViewById<RadioButton>(R.id.add_birthday).setCompoundDrawables(
            null,
            null,
            null,
            drawable
        )
        findViewById<RadioButton>(R.id.add_commemoration_day).setCompoundDrawables(
            null,
            null,
            null,
            null
        )

        doOnTabSelected(0)

        // Same rule as in addSchedule: a created Birthday is kept and reused on later switches to
        // this tab.
        if (birthday == null) {
            birthday = Config.createNewBirthday()
        }

        (mCurrentFragment as AddBirthdayFragment).initBirthdayData(birthday!!)
    }

    private fun addCommemorationDay() {
        findViewById<TextView>(R.id.tv_title).text = "创建纪念日"
        findViewById<RadioButton>(R.id.add_commemoration_day).isSelected = true
        findViewById<RadioButton>(R.id.add_commemoration_day).isChecked = true
        findViewById<RadioButton>(R.id.add_schedule).setTypeface(null, Typeface.NORMAL)
        findViewById<RadioButton>(R.id.add_birthday).setTypeface(null, Typeface.NORMAL)
        findViewById<RadioButton>(R.id.add_commemoration_day).setTypeface(null, Typeface.BOLD)
        //切换文字下方图
        findViewById<RadioButton>(R.id.add_schedule).setCompoundDrawables(null, null, null, null)
        findViewById<RadioButton>(R.id.add_birthday).setCompoundDrawables(null, null, null, null)
        findViewById<RadioButton>(R.id.add_commemoration_day).setCompoundDrawables(
            null,
            null,
            null,
            drawable
        )
        doOnTabSelected(2)

        // Kept in the static field, so a later return to this tab gets the same object.
        if (commemorationDay == null) {
            commemorationDay = Config.createNewCommemorationDay()
        }

        (mCurrentFragment as AddCommemorationDayFragment).initCommemorationDayData(
            commemorationDay!!
        )
    }
    /**
     * Passes the old and target fragments, the container and the index to
     * FragmentUtils.switchContent. Its return value becomes the current fragment.
     */
    private fun doOnTabSelected(index: Int) {
        mCurrentFragment = FragmentUtils.switchContent(
            mFragmentManager,
            mCurrentFragment,
            mFragments[index],
            R.id.fl_container,
            index,
            false
        )
        mCurrentIndex = index
    }

    /**
     * Creates new instances on every initViewZs call. The positions must match the indexes used in
     * the tab methods: 0 for birthday, 1 for schedule, 2 for commemoration day.
     */
    private fun addFragment() {
        mFragments[0] = AddBirthdayFragment()
        mFragments[1] = AddScheduleFragment()
        mFragments[2] = AddCommemorationDayFragment()
    }

    /**
     * 释放资源
     */
    private fun releaseFragment() {
        // Every fragment is removed and detached in one transaction. commit() schedules it rather
        // than running it at once.
        val mFragmentTransaction = supportFragmentManager.beginTransaction()
        val mFragmentList = supportFragmentManager.fragments
        for (fragment in mFragmentList) {
            if (fragment != null) {
                mFragmentTransaction.remove(fragment)
                mFragmentTransaction.detach(fragment)
            }
        }
        mFragmentTransaction.commit()
    }

    /**
     * Forwards each result to every fragment the manager holds, so results for activities started
     * by a form reach it. An empty list skips the loop.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (supportFragmentManager.fragments.size > 0) {
            for (fragment in supportFragmentManager.fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * super is not called, so the back button never closes the screen on its own. It only opens
     * the same confirmation as cancel.
     */
    override fun onBackPressed() {
        initReminderSettingDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the records means the next launch opens with no leftover record, unless an
        // actionStart method sets one again.
        typeString = 0
        schedule = null
        birthday = null
        commemorationDay = null
    }


}
