/*
 * Shows the saved birthdays in a list that can be sorted by date or by name, edited, swipe-deleted
 * one at a time, or batch-deleted in a multi-select mode. The one in-memory `birthdays` list is
 * shared by the adapter, the popup sort actions and the selection code, and the `isDeleting` flag
 * decides what `initDeletingState` shows. `initView` builds the adapter and popup, and `onResume`
 * then reloads the list and starts a one-second tick chain that `onPause` cancels. Every 60 ticks,
 * and only while the time of day falls between the start and end times, reminder clocks are
 * scheduled through `Config.setupBirthdayClock`.
 */
package com.wx.calculator.saveworry.ui.birthday.fragment

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.popup.CustomPopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrevo.base.ybuts.ThreadUtils
import com.talrevo.base.yuts.YMmkvUtils
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.MainActivity
import com.wx.calculator.saveworry.ui.base.JYBaseFragment
import com.wx.calculator.saveworry.ui.birthday.Birthday
import com.wx.calculator.saveworry.ui.birthday.BirthdayUtils
import com.wx.calculator.saveworry.ui.birthday.Config
import com.wx.calculator.saveworry.ui.birthday.DateUtils
import com.wx.calculator.saveworry.ui.birthday.activity.SkyAddActivity
import com.wx.calculator.saveworry.ui.birthday.adapter.BirthdayListAdapter
import com.wx.calculator.saveworry.ui.birthday.dialog.CommonDeleteDialog
import com.wx.calculator.saveworry.ui.diary.DiaryCalendarActivity
import com.wx.calculator.saveworry.util.RxUtils
import com.wx.calculator.saveworry.util.SizeUtils
import com.wx.calculator.saveworry.util.StatusBarUtil
import java.text.Collator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import org.jetbrains.anko.backgroundResource

class BirthdayFragment : JYBaseFragment() {

    /**
     * Built once by `initBirthdayPopWindow`; holds the add, delete-mode, sort and diary actions,
     * and is shown from the title button.
     */
    private var mBirthdayPopWindow: CustomPopupWindow? = null
    /**
     * Multi-select delete mode. It is cleared by a title tap, by hiding the fragment, or when the
     * list becomes empty.
     */
    private var isDeleting = false
    private var birthdayListAdapter: BirthdayListAdapter? = null
    private var commonDeleteDialog: CommonDeleteDialog? = null
    /**
     * Id of the row last reported by the adapter's swipe listener, as a string;
     * `closeBirthdaySwipeId` uses it to close that row.
     */
    private var birthdaySwipeId: String? = null
    /**
     * The adapter is always given this same instance. Sorting, selection and batch deletion change
     * it in place, and `setupBirthdays` replaces it, so row indices from click callbacks refer to
     * its current order.
     */
    private var birthdays = arrayListOf<Birthday>()

    /**
     * Never reset, so `updateBirthday` runs whenever the count is a multiple of 60: at tick 0, 60,
     * 120 and so on, carrying on across pause and resume.
     */
    private var passedSeconds = 0
    private val updateHandler = Handler()
    private val ONE_SECOND: Long = 1000
    /**
     * The pattern has only a time of day, so `now`, `strStartTime` and `strEndTime` all parse onto
     * the same base date and can be compared directly.
     */
    private val sdf = SimpleDateFormat("HH:mm:ss")
    private var now = ""
    private val strStartTime = "23:55:00"
    private val strEndTime = "23:59:59"

    companion object {
        /**
         * Opens `MainActivity` with the boolean extra "birthday" set to true.
         */
        fun actionStart(activity: Activity) {
            activity.startActivity(Intent(activity, MainActivity::class.java).putExtra("birthday", true))
        }
    }

    /**
     * Wires each popup entry to its action when the popup inflates `pop_birthday`. The sort
     * entries reorder `birthdays` in place, push it to the adapter and close the popup.
     */
    private fun initBirthdayPopWindow() {
        val callback = object : CustomPopupWindow.Callback {
            override fun getPopWindowChildView(view: View) {
                val tv_birth_add = view?.findViewById<TextView>(R.id.tv_pop_birth_add)
                val tv_birth_delete = view?.findViewById<TextView>(R.id.tv_pop_birth_delete)
                val tv_birth_date = view?.findViewById<TextView>(R.id.tv_pop_birth_date)
                val tv_birth_name = view?.findViewById<TextView>(R.id.tv_pop_birth_name)
                tv_birth_add?.setOnClickListener {
                    // Opens the editor with mode 1 and a fresh record from
                    // `Config.createNewBirthday`.
                    SkyAddActivity.actionStartBirthday(requireActivity(),1, Config.createNewBirthday())
                }
                tv_birth_delete?.setOnClickListener {
                    // The popup is not dismissed here, because `initDeletingState` dismisses it
                    // when the list has rows.
                    isDeleting = true
                    initDeletingState()
                }
                tv_birth_date?.setOnClickListener {
                    // Ascending by the value `DateUtils.getBirthDay` returns for each
                    // "year-month-day" string, the same value `updateBirthday` multiplies by
                    // minutes per day.
                    Collections.sort(birthdays, Comparator<Birthday> { o1, o2 ->
                        DateUtils.getBirthDay("${o1.mYear}-${o1.mMonth}-${o1.mDay}").compareTo(DateUtils.getBirthDay("${o2.mYear}-${o2.mMonth}-${o2.mDay}"))
                    })
                    birthdayListAdapter?.setList(birthdays)
                    mBirthdayPopWindow?.dismiss()
                }
                tv_birth_name?.setOnClickListener {
                    Collections.sort(birthdays, object : Comparator<Birthday> {
                        override fun compare(o1: Birthday, o2: Birthday): Int {
                            val value1 = o1.nickName
                            val value2 = o2.nickName
                            // A Chinese-locale `Collator` orders the names by that locale's
                            // collation rather than by raw character codes.
                            return Collator.getInstance(Locale.CHINESE)
                                .compare(value1, value2)
                        }
                    })
                    birthdayListAdapter?.setList(birthdays)
                    mBirthdayPopWindow?.dismiss()
                }
                // This entry leaves the popup open.
                view.findViewById<TextView>(R.id.tv_pop_birth_diary).setOnClickListener {
                    startActivity(Intent(requireContext(), DiaryCalendarActivity::class.java))
                }
            }
        }
        mBirthdayPopWindow = CustomPopupWindow(
            requireContext(),
            callback,
            R.layout.pop_birthday,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Syncs the title button, the delete bar, the check-all box, each row's `IShowed` flag and the
     * delete button with `isDeleting`. It runs after the popup delete action, a title tap, a batch
     * delete and hiding the fragment.
     */
    private fun initDeletingState() {
        // An empty list always shows the empty view, resets the controls and leaves delete mode.
        if (birthdays.size > 0) {
            if (isDeleting) {
                // In delete mode the title shows a cancel label with no background, and the title
                // click handler then treats a tap as leaving delete mode.
                requireView().findViewById<TextView>(R.id.tv_birthday_right_title).apply {
                    text = "取消"
                    setPadding(10, 15, 10, 15)
                }.backgroundResource = 0
                birthdayListAdapter?.setLockDrag(true)
            } else {
                requireView().findViewById<TextView>(R.id.tv_birthday_right_title).apply {
                    text = ""
                    setPadding(0, 0, 0, 0)
                }.backgroundResource = R.drawable.nav_more_selector
                birthdayListAdapter?.setLockDrag(false)
                // Leaving delete mode clears every selection, so the next delete mode starts with
                // nothing checked.
                for (i in birthdays.indices) {
                    birthdays[i].isSelected = false
                }
            }
            requireView().findViewById<RelativeLayout>(R.id.rl_birthday_delete_all).visibility =
                if (isDeleting) View.VISIBLE else View.GONE
            requireView().findViewById<CheckBox>(R.id.birthday_list_check).isChecked =
                isCheckAllBirthday()
            // Every row gets the mode flag before `setList`, so the whole list rebinds with or
            // without its checkbox.
            for (i in birthdays.indices) {
                birthdays[i].IShowed = isDeleting
            }
            birthdayListAdapter?.setList(birthdays)
            mBirthdayPopWindow?.dismiss()
        } else {
            isDeleting = false
            requireView().findViewById<RecyclerView>(R.id.rcv_birthday_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_birthday_empty).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_birthday_right_title).apply {
                text = ""
            }.backgroundResource = R.drawable.nav_more_selector
            birthdayListAdapter?.setLockDrag(false)
            requireView().findViewById<RelativeLayout>(R.id.rl_birthday_delete_all).visibility = View.GONE
            requireView().findViewById<CheckBox>(R.id.birthday_list_check).isChecked = false
        }
        // Enabled only while at least one row is selected, so it is always disabled for an empty
        // list.
        requireView().findViewById<TextView>(R.id.birthday_list_delete_now).isEnabled =
            isCheckBirthday()
    }

    /**
     * True when nothing is unselected, which includes an empty list. `initDeletingState` only
     * calls it when rows exist.
     */
    private fun isCheckAllBirthday(): Boolean {
        for (i in birthdays.indices) {
            if (!birthdays[i].isSelected) {
                return false
            }
        }
        return true
    }

    /**
     * False for an empty list, because the loop never runs.
     */
    private fun isCheckBirthday(): Boolean {
        for (i in birthdays.indices) {
            if (birthdays[i].isSelected) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces `birthdays` with a fresh load, so earlier sorting and selections are lost, and
     * reverses the stored order: stored [A, B, C] shows as [C, B, A]. The non-empty branch leaves
     * `isDeleting` as it is.
     */
    private fun setupBirthdays() {
        birthdays = BirthdayUtils.getBirthdayList()
        if (birthdays.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.rcv_birthday_list).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_birthday_empty).visibility = View.GONE
            Collections.reverse(birthdays)
            birthdayListAdapter?.setList(birthdays)
        } else {
            requireView().findViewById<RecyclerView>(R.id.rcv_birthday_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_birthday_empty).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_birthday_right_title).apply {
                text = ""
                setPadding(0, 0, 0, 0)
            }.backgroundResource = R.drawable.nav_more_selector
            birthdayListAdapter?.setLockDrag(false)
            requireView().findViewById<RelativeLayout>(R.id.rl_birthday_delete_all).visibility =
                View.GONE
            requireView().findViewById<CheckBox>(R.id.birthday_list_check).isChecked = false
        }
    }

    private fun showPopWindow(popWindow: CustomPopupWindow?) {
        // Always dismisses the fragment's own popup first, then shows the given one anchored to
        // the top-end corner, 25dp and 75dp in from it.
        mBirthdayPopWindow?.dismiss()
        val location = IntArray(2)
        requireView().findViewById<TextView>(R.id.tv_birthday_right_title).getLocationOnScreen(location)
        popWindow?.showAtLocation(
            requireView().findViewById<TextView>(R.id.tv_birthday_right_title),
            Gravity.END or Gravity.TOP,
            SizeUtils.dp2px(25f),
            SizeUtils.dp2px(75f)
        )
    }

    /**
     * 更新生日信息
     */
    private fun updateBirthday() {
        // Formatted before posting, so the check uses the time at which the tick fired.
        now = sdf.format(Date())
        // The loading and scheduling below run on the UI thread.
        ThreadUtils.runOnUiThread(Runnable {
            val date1 = sdf.parse(now)
            val date2 = sdf.parse(strStartTime)
            val date3 = sdf.parse(strEndTime)
            if (DateUtils.isEffectiveDate(date1, date2, date3)) {
                // This local copy shadows the field, so scheduling never touches the list on
                // screen or its selections.
                val birthdays = BirthdayUtils.getBirthdayList()
                Log.e("updateBirthday----1", birthdays.size.toString())
                for (i in birthdays) {
                    val birthDay = DateUtils.getBirthDay("${i.mYear}-${i.mMonth}-${i.mDay}")
                    Log.e("updateBirthday----2", birthDay.toString())
                    // Only birthdays whose `getBirthDay` value is under 9 get a clock.
                    if (birthDay < 9) {
                        // Walks the `days` entries from last to first and schedules only the first
                        // one whose minute count is positive, so each run sets at most one clock
                        // per birthday.
                        for (j in i.days.size - 1 downTo 0) {
                            Log.e("updateBirthday----3", i.days[j].toInt().toString())
                            // Example: `birthDay` 5, `days[j]` "3" and `currentDayMinutes` 600
                            // give (5 - 3) * 1440 - 600 = 2280 minutes. At second 20 of the
                            // current minute the clock gets 2280 * 60 - 20 = 136780 seconds.
                            var mins = (birthDay - i.days[j].toInt()) * 24 * 60 - Config.currentDayMinutes

                            Log.e("updateBirthday----4", "$mins -- ${Config.currentDayMinutes}")
                            if (mins > 0) {
                                //每分钟运行这个地方
                                Config.setupBirthdayClock(
                                    i,
                                    i.days[j].toInt(),
                                    mins * 60 - Calendar.getInstance().get(Calendar.SECOND)
                                )
                                break
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * 更新时间
     */
    private fun updateCurrentTime() {
        // The first tick after `onResume` checks the count right away rather than waiting a
        // second.
        if (passedSeconds % 60 == 0) {
            updateBirthday()
        }
        // Each tick posts the next one and recurses, so the chain runs until `onPause` removes the
        // handler's callbacks.
        updateHandler.postDelayed(Runnable {
            passedSeconds++
            updateCurrentTime()
        }, ONE_SECOND)
    }

    fun closeBirthdaySwipeId() {
        // Throws if the adapter or its `binderHelper` is null.
        if (!TextUtils.isEmpty(birthdaySwipeId)) {
            birthdayListAdapter?.binderHelper!!.closeLayout(birthdaySwipeId)
        }
    }

    override fun initView() {
        // Writes "isFirst2" as true to MMKV each time the view is set up.
        YMmkvUtils.set("isFirst2", true)
        StatusBarUtil.setPaddingSmart(
            requireActivity(),
            requireView().findViewById(R.id.rl_birthday_top)
        )
        requireView().findViewById<TextView>(R.id.tv_birthday_title).text = "生日列表"
        requireView().findViewById<TextView>(R.id.tv_birthday_right_title).backgroundResource =
            R.drawable.nav_more_selector
        requireView().findViewById<RecyclerView>(R.id.rcv_birthday_list).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            birthdayListAdapter = BirthdayListAdapter()
            adapter = birthdayListAdapter
        }
        initBirthdayPopWindow()
        // Any open swipe row is closed first. In delete mode the tap works as cancel; otherwise it
        // opens the popup.
        requireView().findViewById<TextView>(R.id.tv_birthday_right_title).setOnClickListener {
            closeBirthdaySwipeId()
            if (isDeleting) {
                isDeleting = false
                initDeletingState()
            } else {
                showPopWindow(mBirthdayPopWindow)
            }
        }
        requireView().findViewById<CheckBox>(R.id.birthday_list_check)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (!requireView().findViewById<CheckBox>(R.id.birthday_list_check).isPressed) {
                    return@setOnCheckedChangeListener
                }
                requireView().findViewById<TextView>(R.id.birthday_list_delete_now).isEnabled =
                    isChecked
                for (i in birthdays.indices) {
                    birthdays[i].isSelected = isChecked
                }
                birthdayListAdapter?.setList(birthdays)
            }
        //点击添加
        RxUtils.doubleClick(requireView().findViewById(R.id.ll_birthday_empty), object : RxUtils.OnEvent {
            override fun onEventClick() {
                SkyAddActivity.actionStartBirthday(requireActivity(),1, Config.createNewBirthday())
            }
        })
        //点击删除
        RxUtils.doubleClick(requireView().findViewById(R.id.birthday_list_delete_now), object : RxUtils.OnEvent {
            override fun onEventClick() {
                commonDeleteDialog = CommonDeleteDialog(requireActivity(), "您确定要删除这条生日信息吗？")
                commonDeleteDialog?.setOnSelectButtonListener(object : CommonDeleteDialog.OnSelectButtonListener {
                    override fun sure() {
                        // Removes from the end backwards so removals do not shift the indices
                        // still to be visited. For example, with rows 0 and 2 selected in a list
                        // of 3, row 2 is removed before row 0.
                        var i = birthdays.size - 1
                        while (i >= 0) {
                            if (birthdays[i].isSelected) {
                                BirthdayUtils.deleteBirthdayList(birthdays[i])
                                birthdays.removeAt(i)
                            }
                            i--
                        }
                        birthdayListAdapter?.setList(birthdays)
                        // Stays in delete mode if rows remain; an empty list switches to the empty
                        // view and leaves delete mode.
                        initDeletingState()
                    }
                })
                commonDeleteDialog?.show()
            }
        })
        // All three child ids go to the single listener below, which branches on the view id.
        birthdayListAdapter?.addChildClickViewIds(R.id.birthday_list_complete)
        birthdayListAdapter?.addChildClickViewIds(R.id.birthday_list_content)
        birthdayListAdapter?.addChildClickViewIds(R.id.birthday_list_delete)
        // Every child click first closes the swipe layout of the clicked row, found by its id.
        birthdayListAdapter?.setOnItemChildClickListener { adapter, view, i ->
            birthdayListAdapter!!.binderHelper!!.closeLayout(
                birthdays[i].id.toString()
            )
            if (view.id == R.id.birthday_list_complete || view.id == R.id.birthday_list_content) {
                if (isDeleting) {
                    birthdays[i].isSelected = !birthdays[i].isSelected
                    birthdayListAdapter?.notifyItemChanged(i)
                    requireView().findViewById<CheckBox>(R.id.birthday_list_check).isChecked =
                        isCheckAllBirthday()
                    requireView().findViewById<TextView>(R.id.birthday_list_delete_now).isEnabled =
                        isCheckBirthday()
                } else {
                    // Outside delete mode, tapping a row opens the editor for that existing
                    // record.
                    SkyAddActivity.actionStartBirthday(requireActivity(),1, birthdays[i])
                }
            } else if (view.id == R.id.birthday_list_delete) {
                commonDeleteDialog = CommonDeleteDialog(requireActivity(), "您确定要删除这条生日信息吗？")
                commonDeleteDialog?.setOnSelectButtonListener(object :
                    CommonDeleteDialog.OnSelectButtonListener {
                    override fun sure() {
                        // Deletes from storage and then reloads through `setupBirthdays`, so the
                        // on-screen order returns to reversed storage order and any sort is lost.
                        BirthdayUtils.deleteBirthdayList(birthdays[i])
                        setupBirthdays()
                    }
                })
                commonDeleteDialog?.show()
            }
        }
        birthdayListAdapter?.setSwipeListener(object : BirthdayListAdapter.NsSwipeListener {
            // Converts the Int? id to a string and keeps it for `closeBirthdaySwipeId`.
            override fun selectNsId(i: Int?) {
                birthdaySwipeId = i.toString()
            }
        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the fragment closes any swiped row and always leaves delete mode.
        if (hidden) {
            closeBirthdaySwipeId()
            isDeleting = false
            initDeletingState()
        }
    }

    override fun onResume() {
        super.onResume()
        setupBirthdays()
        updateCurrentTime()
    }

    override fun onPause() {
        super.onPause()
        // onResume starts the chain again.
        updateHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Closes any open swipe row and the popup when the fragment is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        closeBirthdaySwipeId()
        mBirthdayPopWindow?.dismiss()
    }

    override fun initData() {
    }

    /**
     * Layout inflated for this fragment; `initView` looks up all its views through `requireView`.
     */
    override fun setLayoutResId(): Int = R.layout.main_page_birthday
}
