/*
 * Drives the diary screens through Robolectric. It writes a diary for a tapped day and checks the
 * saved record, how the day list shows and hides, month paging and the five-per-day limit. It then
 * edits a stored diary and tries to save a blank one. Last, it tests the CalendarView month grid
 * on its own. Each step follows one pattern: click a view, run queued main-looper work with
 * idle(), then build the next activity from the Intent its shadow recorded.
 */
package com.wx.calculator.saveworry.ui.diary

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.lib.core.calendar.listener.OnPagerChangeListener
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.calcore.weiget.CalendarView
import com.wx.calculator.saveworry.ui.MainActivity
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DiaryCalendarActivityTest {

    /**
     * Reads the grid as 42 cells, row by row, so cell index = (row - 1) * 7 + column. Children 1
     * to 6 of the CalendarView are taken as week rows of seven TextViews each, so child 0 is
     * skipped.
     */
    private fun cells(view: CalendarView): List<TextView> =
        (1..6).flatMap { row -> (view.getChildAt(row) as LinearLayout).let { line -> (0..6).map { line.getChildAt(it) as TextView } } }

    /**
     * Matches by text, which works because padding cells are blank, as the grid test checks. It
     * throws NoSuchElementException if the day is missing.
     */
    private fun day(view: CalendarView, day: Int) = cells(view).first { it.text.toString() == day.toString() }

    /**
     * Advances the main looper two seconds of virtual time so posted and delayed work runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)

    /**
     * Taps an item of the latest dialog's rcv_weather list and asserts that the tap closes the
     * dialog. It is used for both the feel and weather pickers, so both dialogs share that list
     * id.
     */
    private fun pick(position: Int) {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // Without this, the list may not be laid out yet, so findViewHolderForAdapterPosition
        // returns null and the !! fails.
        idle()
        dialog.findViewById<RecyclerView>(R.id.rcv_weather).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertFalse(dialog.isShowing)
    }

    /**
     * Opens the calendar directly with an explicit Intent, skipping the main-screen path.
     */
    private fun startCalendar() = Robolectric.buildActivity(
        DiaryCalendarActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DiaryCalendarActivity::class.java)
    ).setup().get()

    /** Opens the diary as a user does: row 日记 in the menu of the fourth tab. */
    private fun openFromDiaryTab(): DiaryCalendarActivity {
        // Navigation runs tab ll_four, then the fragment's title row, then the popup item.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_four).performClick()
        idle()
        // diaryFragment is read only after the tab click and idle().
        main.diaryFragment!!.requireView().findViewById<View>(R.id.tv_birthday_right_title).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<View>(R.id.tv_pop_birth_diary).performClick()
        // The click only records the Intent. nextStartedActivity hands it over once, and it is
        // used here to build the real activity.
        return Robolectric.buildActivity(DiaryCalendarActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun writesDiaryForChosenDayListsItAndKeepsFiveADay() {
        // Started before MainActivity and stopped at the end of this test.
        val server = stub.server.StubServer.start()
        val activity = openFromDiaryTab()
        val calendar = activity.findViewById<CalendarView>(R.id.calendarView)
        val list = activity.findViewById<RecyclerView>(R.id.rcv_diary)
        val today = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so +1 gives the 1-12 month shown in the title, e.g.
        // 2026年3月.
        val ym = intArrayOf(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1)
        assertEquals("${ym[0]}年${ym[1]}月", activity.findViewById<TextView>(R.id.tv_solar).text.toString())

        // Day 10 exists in every month, so the test holds whatever today is.
        day(calendar, 10).performClick()
        activity.findViewById<View>(R.id.iv_add).performClick()
        // The Intent started by iv_add carries the selected date into WriteDiaryActivity.
        val started = shadowOf(activity).nextStartedActivity
        val write = Robolectric.buildActivity(WriteDiaryActivity::class.java, started).setup().get()
        write.findViewById<EditText>(R.id.et_diary_title).setText("Walk")
        write.findViewById<EditText>(R.id.et_diary_content).setText("Rain by the river")
        write.findViewById<View>(R.id.tv_diary_feel).performClick()
        // Positions are zero-based: feel takes item 1 and weather takes item 3.
        pick(1)
        write.findViewById<View>(R.id.tv_diary_weather).performClick()
        pick(3)
        idle()
        // Background position 2 must store diary_bg_3, as asserted below.
        write.findViewById<RecyclerView>(R.id.rcv_diary_bg).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        write.findViewById<View>(R.id.tv_save).performClick()
        // Saving finishes the writer. The asserts that follow read the calendar activity's list.
        assertTrue(write.isFinishing)

        assertEquals(View.VISIBLE, list.visibility)
        // single() fails unless exactly one diary is listed for day 10.
        val saved = (list.adapter as DiaryListAdapter).data.single()
        assertArrayEquals(intArrayOf(ym[0], ym[1], 10), saved.time)
        assertEquals("Walk", saved.title)
        assertEquals("Rain by the river", saved.content)
        assertEquals(2131558497, saved.feel)
        assertEquals(2131558589, saved.weather)
        assertEquals(R.drawable.diary_bg_3, saved.bg)
        // A day that has a diary is drawn bold. A null typeface counts as normal.
        assertEquals(Typeface.BOLD, day(calendar, 10).typeface?.style ?: Typeface.NORMAL)

        // Another day, and the same day of the previous month, list nothing.
        day(calendar, 11).performClick()
        // A day without diaries hides the list rather than showing it empty.
        assertEquals(View.GONE, list.visibility)
        idle()
        activity.findViewById<View>(R.id.iv_left).performClick()
        // January steps back to December of the previous year, e.g. 2026年1月 gives 2025年12月.
        val prev = if (ym[1] == 1) "${ym[0] - 1}年12月" else "${ym[0]}年${ym[1] - 1}月"
        assertEquals(prev, activity.findViewById<TextView>(R.id.tv_solar).text.toString())
        day(calendar, 10).performClick()
        assertEquals(View.GONE, list.visibility)
        idle()
        // Back in the current month, day 10 lists its one diary again.
        activity.findViewById<View>(R.id.iv_right).performClick()
        day(calendar, 10).performClick()
        assertEquals(1, (list.adapter as DiaryListAdapter).data.size)

        // With five diaries that day, adding is refused.
        repeat(4) { DiaryUtils.saveDiary(WriteRecordBean(time = intArrayOf(ym[0], ym[1], 10), content = "d$it")) }
        // Clicking the day again reloads its list from storage.
        day(calendar, 10).performClick()
        assertEquals(5, (list.adapter as DiaryListAdapter).data.size)
        idle()
        activity.findViewById<View>(R.id.iv_add).performClick()
        // Null means the refused add started no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("同一天内，最多可写5篇日记", ShadowToast.getTextOfLatestToast())
        server.stop()
    }

    @Test
    fun openedDiaryIsUpdatedAndEmptyDiaryIsNotSaved() {
        // The single() below requires this to be the only stored diary.
        DiaryUtils.saveDiary(WriteRecordBean(time = intArrayOf(2026, 1, 5), content = "old"))
        val stored = DiaryUtils.getDiaryList().single()
        val activity = startCalendar()
        // Opening a stored bean prefills the writer. Saving then replaces the record rather than
        // adding one, shown by the same id and a count of one.
        WriteDiaryActivity.actionStart(activity, stored, activity)
        val write = Robolectric.buildActivity(WriteDiaryActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("old", write.findViewById<EditText>(R.id.et_diary_content).text.toString())
        write.findViewById<EditText>(R.id.et_diary_content).setText("new")
        write.findViewById<View>(R.id.tv_save).performClick()
        assertEquals(listOf("new"), DiaryUtils.getDiaryList().map { it.content })
        assertEquals(stored.id, DiaryUtils.getDiaryList().single().id)

        WriteDiaryActivity.actionStart(activity, WriteRecordBean(time = intArrayOf(2026, 1, 5)), activity)
        val empty = Robolectric.buildActivity(WriteDiaryActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // A whitespace-only title with no content is refused. The writer stays open and nothing
        // new is stored.
        empty.findViewById<EditText>(R.id.et_diary_title).setText("  ")
        empty.findViewById<View>(R.id.tv_save).performClick()
        assertFalse(empty.isFinishing)
        assertEquals(1, DiaryUtils.getDiaryList().size)
    }

    @Test
    fun monthGridFollowsWeekdaysLeapYearsAndYearEnds() {
        // Built without an activity, so only the grid logic is tested.
        val view = CalendarView(RuntimeEnvironment.getApplication())
        // Sets the month as a "year.month" string, redraws, and returns the 42 cell texts.
        fun grid(yearMonth: String): List<String> {
            view.setYearMonth(yearMonth)
            view.update()
            return cells(view).map { it.text.toString() }
        }
        // first weekday index (Sunday = 0) and days of the month
        for ((ym, first, days) in listOf(
            Triple("2024.2", 4, 29), Triple("2023.2", 3, 28), Triple("2000.2", 2, 29),
            Triple("1900.2", 4, 28), Triple("2026.8", 6, 31), Triple("2026.4", 3, 30)
        )) {
            // For example, 2024.2 starts on a Thursday, so "1" is at index 4 and it has 29 days.
            // 1900 is not a leap year (divisible by 100 but not 400), while 2000 is.
            val g = grid(ym)
            // The first day lands at its weekday index. Below, the non-blank cells must be exactly
            // 1 to days, in order.
            assertEquals(ym, "1", g[first])
            assertEquals(ym, (1..days).map { it.toString() }, g.filter { it.isNotEmpty() })
        }

        // Holds the last [year, month] the pager listener reported.
        var paged: IntArray? = null
        view.setOnPagerChangeListener(object : OnPagerChangeListener {
            override fun onPagerChanged(position: Int, date: IntArray?) {
                paged = date
            }
        })
        // December 2026 paged forward rolls to January 2027, which starts on a Friday, so "1" is
        // in cell 5.
        grid("2026.12")
        view.nextMonth()
        assertArrayEquals(intArrayOf(2027, 1), paged)
        assertEquals("1", cells(view)[5].text.toString())
        // Two steps back from January 2027 cross the year boundary to November 2026.
        view.prevMonth()
        view.prevMonth()
        assertArrayEquals(intArrayOf(2026, 11), paged)
    }
}
