/*
 * The pure rules are checked here without Robolectric. CalcEvaluator.eval reads expressions
 * written with the keypad's own symbols, and CalcEvaluator.format rounds to a set number of
 * places, where 0 means as many as needed. The BMI, band and standard-weight helpers are called on
 * the tool activities' classes directly.
 */
package com.wx.calculator.saveworry.ui

import com.wx.calculator.saveworry.ui.home.CalcEvaluator
import com.wx.calculator.saveworry.ui.tools.BMICalculatorActivity
import com.wx.calculator.saveworry.ui.tools.CalHealthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

/** The rules the calculator and the tools rest on. */
class CalcRulesTest {
    private fun eval(s: String) = CalcEvaluator.eval(s)

    @Test
    fun precedenceBracketsUnaryAndPercent() {
        assertEquals(14.0, eval("2+3×4"), 0.0)
        assertEquals(20.0, eval("(2+3)×4"), 0.0)
        assertEquals(3.0, eval("10−4−3"), 0.0)
        assertEquals(2.0, eval("8÷2÷2"), 0.0)
        // Powers group from the right: 2^3^2 = 2^9 = 512, not 8^2 = 64.
        assertEquals(512.0, eval("2^3^2"), 0.0)
        // A power binds tighter than a leading minus: −2^2 = −(2^2) = −4.
        assertEquals(-4.0, eval("−2^2"), 0.0)
        assertEquals(-6.0, eval("2×−3"), 0.0)
        // The percent applies to the number before it: 200×5% = 200×0.05 = 10.
        assertEquals(10.0, eval("200×5%"), 0.0)
        assertEquals(Math.PI * 2, eval("2π"), 1e-12)
        // sin takes degrees here, so sin(30) formats as 0.5.
        assertEquals("0.5", CalcEvaluator.format(eval("sin(30)"), 0))
        // √(9) + lg(100) = 3 + 2 = 5.
        assertEquals(5.0, eval("√(9)+lg(100)"), 1e-12)
    }

    @Test
    fun badSumsAreErrors() {
        // Each of these must throw ArithmeticException in particular. Any other exception type
        // escapes the catch and fails the test.
        for (s in listOf("5÷0", "1÷(2−2)", "(1+2", "1+", "", "×3", "1..2", "√(−1)", "ln(0)", "foo(1)")) {
            try {
                eval(s)
                fail("no error for $s")
            } catch (expected: ArithmeticException) {
            }
        }
    }

    @Test
    fun roundingFixedAndSmart() {
        // With 0 places, 1/3 shows ten decimals, and 0.1 + 0.2 is rounded back to 0.3 with
        // trailing zeros dropped.
        assertEquals("0.3333333333", CalcEvaluator.format(1.0 / 3, 0))
        assertEquals("0.3", CalcEvaluator.format(0.1 + 0.2, 0))
        assertEquals("2", CalcEvaluator.format(2.0, 0))
        // A fixed count keeps trailing zeros (2.00), and 2.345 at two places becomes 2.35.
        assertEquals("2.00", CalcEvaluator.format(2.0, 2))
        assertEquals("2.35", CalcEvaluator.format(2.345, 2))
        assertEquals("-0.7", CalcEvaluator.format(-2.0 / 3, 1))
    }

    @Test
    fun bmiBandsAndStandardWeight() {
        // 70 / 1.75² = 22.857…, shown with one decimal as 22.9.
        assertEquals(22.9, BMICalculatorActivity.bmi(70.0, 175.0), 0.0)
        // Each band starts at its lower bound inclusive: 18.5, 24.0 and 28.0.
        val bands = mapOf(18.4 to 0, 18.5 to 1, 23.9 to 1, 24.0 to 2, 27.9 to 2, 28.0 to 3)
        bands.forEach { (bmi, band) -> assertEquals("band of $bmi", band, BMICalculatorActivity.band(bmi)) }
        // For 170 cm, (170 − 100) × 0.9 = 63.0, and the value for false is 2.5 lower at 60.5.
        assertEquals(63.0, CalHealthActivity.standardWeight(170.0, true), 1e-9)
        assertEquals(60.5, CalHealthActivity.standardWeight(170.0, false), 1e-9)
    }
}
