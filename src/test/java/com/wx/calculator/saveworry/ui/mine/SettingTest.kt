/*
 * Robolectric tests that drive the settings screen and the settings fragment as a user would, and
 * check what ends up in AppConstant's stored flags, decimal places and theme index. Each test
 * opens a fresh SettingActivity through start(), which also runs the main looper for two seconds
 * so that posted layout and animation work settles. Stored values carry over between start() calls
 * within one test, and the first test relies on this to check what the next visit shows.
 */
package com.wx.calculator.saveworry.ui.mine

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.calc.base.base.config.AppConstant
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.MainActivity
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings screen and its fragment. */
@RunWith(RobolectricTestRunner::class)
class SettingTest {
    /**
     * Two seconds of looper time is enough for the wheel's snap scroll and for posted clicks to
     * finish before anything is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)

    private fun start() = Robolectric.buildActivity(
        SettingActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java)
    ).setup().visible().get().also { idle() }

    /** A user's tap: the screen only stores a switch that is pressed. */
    private fun tap(box: CheckBox) {
        box.isPressed = true
        box.performClick()
        // The pressed flag is cleared again so that a later toggle() in code counts as a change
        // made without a tap.
        box.isPressed = false
    }

    /**
     * The order of this list matches stored(), so index 0 is the voice switch on both sides.
     */
    private fun switches(root: View) = listOf(R.id.cb_voice, R.id.cb_shock, R.id.cb_science).map { root.findViewById<CheckBox>(it) }

    private fun stored() = AppConstant.getInstance().let { listOf(it.voice, it.shock, it.science) }

    @Test
    fun switchesAreStoredAndShownOnTheNextVisit() {
        // This snapshot lets the test work from whatever earlier runs or defaults left behind; for
        // example [true, false, true] must become [false, true, false].
        val before = stored()
        switches(start().window.decorView).forEach { tap(it) }
        assertEquals(before.map { !it }, stored())
        // A second start() builds a new activity, so the checked states must come back from
        // AppConstant and cannot be left over from the old views.
        assertEquals(stored(), switches(start().window.decorView).map { it.isChecked })
        // a change made in code, not by a tap, is not stored
        switches(start().window.decorView)[0].toggle()
        assertEquals(before.map { !it }, stored())
    }

    @Test
    fun wheelStoresTheDecimalPlacesSnappedToTheCenter() {
        val activity = start()
        val wheel = activity.findViewById<RecyclerView>(R.id.rcv_point)
        // Ten moves of 13 px, 20 ms apart, drag the wheel 130 px left along its vertical middle,
        // starting at 80% of its width; the up event comes 700 ms after the last move.
        val y = wheel.height / 2f
        val t = SystemClock.uptimeMillis()
        val x = wheel.width * 0.8f
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - i * 13, y, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x - 130, y, 0))
        idle()
        val center = wheel.width / 2
        // This picks the child whose horizontal centre is nearest the wheel's centre, which is the
        // row the snap settled on.
        val shown = (0 until wheel.childCount).map { wheel.getChildAt(it) as TextView }
            .minByOrNull { abs(it.left + it.width / 2 - center) }!!
        // The row labelled 智能 counts as 0 places; every other label is read as its number.
        val places = shown.text.toString().let { if (it == "智能") 0 else it.toInt() }
        // Ruling out 0 means the assertion below cannot pass on a row that maps to 0.
        assertNotEquals(0, places)
        assertEquals(places, AppConstant.getInstance().currentPoint)
    }

    @Test
    fun styleChangeRestartsMainActivityInTheChosenTheme() {
        val activity = start()
        activity.findViewById<View>(R.id.rl_change_style).performClick()
        idle()
        // The fourth child of the style list must store theme index 2, so child positions and
        // theme indices are not the same number.
        ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.ll_style).getChildAt(3).performClick()
        assertEquals(2, AppConstant.getInstance().themeIndex)
        // The settings screen finishes and starts MainActivity anew.
        assertTrue(activity.isFinishing)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // MainActivity is built from the intent that was actually started, so its theme must
        // resolve colorPrimary to theme_color_2 when it is created.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val primary = TypedValue()
        main.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true)
        assertEquals(main.getColor(R.color.theme_color_2), primary.data)
        idle()
        // Once the looper has run, the result text must use the theme's primary colour.
        assertEquals(primary.data, main.findViewById<TextView>(R.id.tv_calc_result).currentTextColor)
    }

    @Test
    fun screenAndFragmentLeadToMine() {
        val activity = start()
        activity.findViewById<View>(R.id.rl_setting).performClick()
        idle()
        assertEquals(MineActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A bare AppCompatActivity hosts the fragment, so the fragment is checked apart from
        // SettingActivity.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, SettingFragment()).commitNow()
        idle()
        val voice = AppConstant.getInstance().voice
        // The fragment stores a tapped switch just as the screen does.
        tap(host.findViewById(R.id.cb_voice))
        assertEquals(!voice, AppConstant.getInstance().voice)
        host.findViewById<View>(R.id.rl_setting).performClick()
        idle()
        assertEquals(MineActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
