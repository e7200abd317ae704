/*
 * Each test builds MainActivity while StubServer runs and idles the main looper so that fragment
 * transactions commit. It then checks which fragments are visible or hidden and which tab views
 * are selected. A tab is a clickable layout paired with its label, and the calculator tab is
 * iv_three.
 */
package com.wx.calculator.saveworry.ui

import android.os.Looper
import android.widget.TextView
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.bean.MainFinish
import com.wx.calculator.saveworry.ui.birthday.fragment.BirthdayFragment
import com.wx.calculator.saveworry.util.StyleUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** The launcher shows the calculator tab, switches and styles tabs, exits on a double back, closes on MainFinish. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun startsOnTheCalculatorAndSwitchesTabs() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.homeFragment!!.isVisible)
        // On start, the calculator's icon is the selected tab.
        assertTrue(main.findViewById<android.view.View>(R.id.iv_three).isSelected)

        val tabs = listOf(R.id.ll_one to R.id.tv_one, R.id.ll_two to R.id.tv_two, R.id.ll_four to R.id.tv_four,
            R.id.ll_five to R.id.tv_five)
        for ((tab, label) in tabs) {
            main.findViewById<android.view.View>(tab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(main.findViewById<android.view.View>(tab).isSelected)
            // The label of the chosen tab takes the style's text colour.
            assertEquals(StyleUtils.getTextColor(main), main.findViewById<TextView>(label).currentTextColor)
        }
        assertTrue(main.mineFragment!!.isVisible)
        assertFalse(main.homeFragment!!.isVisible)
        // The tabs not chosen stay added but hidden rather than being removed.
        listOf(main.convertFragment, main.toolsFragment, main.diaryFragment).forEach { assertTrue(it!!.isHidden) }
        assertFalse(main.findViewById<android.view.View>(R.id.ll_one).isSelected)

        // Clicking the calculator icon brings the home fragment back and hides the last tab.
        main.findViewById<android.view.View>(R.id.iv_three).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.homeFragment!!.isVisible)
        assertTrue(main.mineFragment!!.isHidden)
    }

    @Test
    fun recreatedShowsOneTabAndTheBirthdayListOpensOnItsTab() {
        // recreate() destroys the activity and builds it again from saved state, and afterwards
        // exactly one fragment may be visible.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it.isVisible })

        // actionStart only starts an intent. That intent is taken from the shadow and used to
        // build a second MainActivity, which must open on the diary tab.
        BirthdayFragment.actionStart(controller.get())
        val intent = shadowOf(controller.get()).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.diaryFragment!!.isVisible)
        assertTrue(main.homeFragment!!.isHidden)
    }

    @Test
    fun backTwiceExitsAndMainFinishCloses() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The two presses come with no idling between them, so the second falls within the first's
        // window and closes the activity.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)

        val other = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // isFinishing is checked right after post without idling, so delivery happens within post
        // on this thread.
        EventBus.getDefault().post(MainFinish())
        assertTrue(other.isFinishing)
    }
}
