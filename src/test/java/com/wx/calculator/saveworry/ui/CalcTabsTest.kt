/*
 * MainActivity is driven through its own fragments. main() builds it and can click a tab, type()
 * clicks keypad buttons found by their label, and pickRow() lays out the newest dialog's list so
 * that one of its rows can be clicked. After every click the main looper is idled so that posted
 * and short delayed work finishes. Steps that wait on StubServer poll up to 100 times at 50 ms,
 * because the reply arrives off the main thread.
 */
package com.wx.calculator.saveworry.ui

import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calc.base.base.config.AppConstant
import app.calculator.data.history.manager.BasicHistoryManager
import app.calculator.data.history.manager.ScienceHistoryManager
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.mine.SettingActivity
import com.wx.calculator.saveworry.ui.tools.BMICalculatorActivity
import com.wx.calculator.saveworry.ui.tools.CalHealthActivity
import com.wx.calculator.saveworry.ui.tools.CalSCActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer

/** The calculator, convert and tools tabs, each reached as a user does in MainActivity. */
@RunWith(RobolectricTestRunner::class)
class CalcTabsTest {
    private lateinit var server: StubServer

    @Before
    fun start() { server = StubServer.start() }

    @After
    fun stop() = server.stop()

    /**
     * This also moves the paused clock 100 ms forward, so work posted with a short delay runs too.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun main(tab: Int? = null): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        tab?.let { main.findViewById<View>(it).performClick(); idle() }
        return main
    }

    /**
     * The search is depth first and keeps buttons in layout order. A view that is neither a group
     * nor a button gives an empty list.
     */
    private fun keys(root: View): List<Button> = (root as? ViewGroup)?.let { g ->
        (0 until g.childCount).flatMap { keys(g.getChildAt(it)) }
    } ?: listOfNotNull(root as? Button)

    private fun type(root: View, vararg labels: String) = labels.forEach { label ->
        keys(root.findViewById(R.id.ll_calc_keys)).first { it.text == label }.performClick()
        idle()
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** Picks a row of the open UnitDialog. */
    private fun pickRow(position: Int) {
        idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcv_cly)
        // A measure spec of 0 is UNSPECIFIED. The fixed 1000×2000 layout is what makes the list
        // create its view holders, without which the lookup by position returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun calculatorRoundsKeepsHistoryDeletesAndClears() {
        // Both settings are made before the activity is built: results round to two places, and
        // key presses vibrate.
        AppConstant.getInstance().currentPoint = 2
        AppConstant.getInstance().shock = true
        val activity = main()
        val root = activity.homeFragment!!.requireView()
        type(root, "7", "÷", "3", "+", "1", "=")
        // 7 ÷ 3 + 1 = 3.333…, which is shown as 3.33.
        assertEquals("3.33", text(root, R.id.tv_calc_result))
        // The key presses must have made the vibrator run for 30 ms.
        assertEquals(30L, shadowOf(activity.getSystemService(Vibrator::class.java)).milliseconds)
        val history = BasicHistoryManager.getList()
        // The history keeps the expression as typed together with the rounded result, and only in
        // the basic list.
        assertEquals(listOf("7÷3+1" to "3.33"), history.map { it.expression to it.result })
        assertTrue(ScienceHistoryManager.getList().isEmpty())

        val list = root.findViewById<RecyclerView>(R.id.rcv_history)
        assertEquals("3.33", text(list.getChildAt(0), R.id.tv_result))
        // After clearing, a tap on the history row loads its result back as the expression.
        type(root, "C")
        list.getChildAt(0).performClick()
        assertEquals("3.33", text(root, R.id.tv_calc_expr))

        root.findViewById<View>(R.id.tv_history_edit).performClick()
        idle()
        // In edit mode, each row's check box selects it, and the delete button then removes the
        // checked rows from storage and from the adapter.
        list.getChildAt(0).findViewById<CheckBox>(R.id.cb_gouxuan).performClick()
        root.findViewById<View>(R.id.tv_history_delete).performClick()
        idle()
        assertTrue(BasicHistoryManager.getList().isEmpty())
        assertEquals(0, list.adapter!!.itemCount)

        // "C" separates the two sums, so each "=" adds one history entry, giving 2.
        type(root, "C", "1", "+", "1", "=", "C", "2", "×", "2", "=")
        assertEquals(2, list.adapter!!.itemCount)
        root.findViewById<View>(R.id.tv_history_clear).performClick()
        // This is checked without idling, so clearing takes effect within the click.
        assertTrue(BasicHistoryManager.getList().isEmpty())

        root.findViewById<View>(R.id.tv_calc_setting).performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun convertTabConvertsThroughTheRateServer() {
        // ll_one is the convert tab.
        val activity = main(R.id.ll_one)
        val root = activity.convertFragment!!.requireView()
        val from = root.findViewById<TextView>(R.id.tv_convert_from)
        // The default source currency label arrives from the server, so the test waits up to 5
        // seconds for it.
        for (i in 0 until 100) if (from.text.isEmpty()) { Thread.sleep(50); idle() }
        assertEquals("人民币", from.text.toString())
        root.findViewById<View>(R.id.tv_convert_to).performClick()
        // Row 2 of the currency dialog is the target currency.
        pickRow(2)
        root.findViewById<EditText>(R.id.et_convert_amount).setText("100")
        root.findViewById<View>(R.id.tv_convert_go).performClick()
        val result = root.findViewById<TextView>(R.id.tv_convert_result)
        for (i in 0 until 100) if (result.text.isEmpty()) { Thread.sleep(50); idle() }
        assertEquals("100 人民币 = 12.96 欧元", result.text.toString())
        assertTrue(text(root, R.id.tv_convert_rates).contains("1 人民币 = 0.1408 美元"))

        // The server is stopped and its dead address set as app.api.base, so the next conversion
        // fails and must show the network error toast.
        server.stop()
        System.setProperty("app.api.base", server.baseUrl)
        root.findViewById<View>(R.id.tv_convert_go).performClick()
        for (i in 0 until 100) if (ShadowToast.getLatestToast() == null) { Thread.sleep(50); idle() }
        assertEquals(activity.getString(R.string.calc_net_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real font metrics, for the science keys' labels
    fun toolsTabOpensTheThreeToolsThatCompute() {
        val activity = main(R.id.ll_two)
        val root = activity.toolsFragment!!.requireView()
        // The three icons must open the science calculator, BMI and health tools in that order.
        // Each intent is read and consumed as it is started.
        val opened = listOf(R.id.iv_one, R.id.iv_two, R.id.iv_three).map {
            root.findViewById<View>(it).performClick()
            idle()
            shadowOf(activity).nextStartedActivity.component!!.className
        }
        assertEquals(listOf(CalSCActivity::class.java, BMICalculatorActivity::class.java, CalHealthActivity::class.java).map { it.name }, opened)

        // Zero places is the flexible format, so sin of 30 is stored as 0.5 rather than padded.
        AppConstant.getInstance().currentPoint = 0
        val science = Robolectric.buildActivity(CalSCActivity::class.java).setup().get()
        type(science.window.decorView, "sin", "3", "0", ")", "=")
        assertEquals("0.5", ScienceHistoryManager.getList().single().result)
        // The inner height of each science key, meaning its height minus top and bottom padding,
        // must be at least one line of its text.
        assertTrue(keys(science.findViewById(R.id.ll_calc_keys)).all { it.height - it.paddingTop - it.paddingBottom >= it.lineHeight })

        val bmi = Robolectric.buildActivity(BMICalculatorActivity::class.java).setup().get()
        bmi.findViewById<View>(R.id.tv_bmi_calc).performClick()
        // Calculating with empty fields only shows the input tip toast.
        assertEquals(bmi.getString(R.string.calc_input_tip), ShadowToast.getTextOfLatestToast())
        bmi.findViewById<EditText>(R.id.et_bmi_weight).setText("70")
        bmi.findViewById<EditText>(R.id.et_bmi_height).setText("175")
        bmi.findViewById<View>(R.id.tv_bmi_calc).performClick()
        // 70 kg and 175 cm give 22.9, which falls in the second band, 18.5 to under 24.
        assertEquals("BMI：22.9（正常）", text(bmi.window.decorView, R.id.tv_bmi_result))

        val health = Robolectric.buildActivity(CalHealthActivity::class.java).setup().get()
        health.findViewById<EditText>(R.id.et_health_height).setText("165")
        health.findViewById<View>(R.id.tv_health_sex).performClick()
        // Row 1 of the sex dialog is the choice that takes 2.5 off. For 165 cm that gives 65 × 0.9
        // − 2.5 = 56.0, and ±10% gives 50.4 to 61.6.
        pickRow(1)
        health.findViewById<View>(R.id.tv_health_calc).performClick()
        assertEquals("标准体重：56.0 kg\n健康范围：50.4～61.6 kg", text(health.window.decorView, R.id.tv_health_result))
    }
}
