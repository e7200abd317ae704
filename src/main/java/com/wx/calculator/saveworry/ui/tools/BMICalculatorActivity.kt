package com.wx.calculator.saveworry.ui.tools

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.base.JYBaseActivity
import com.wx.calculator.saveworry.util.ToastUtils

/**
 * Weight in kg and height in cm give the BMI (kg / m², one place) and its band.
 */
class BMICalculatorActivity : JYBaseActivity() {
    override fun setZsLayoutId(): Int = R.layout.activity_bmi_calculator

    override fun initViewZs(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.tv_bmi_calc).setOnClickListener {
            val kg = findViewById<EditText>(R.id.et_bmi_weight).text.toString().toDoubleOrNull() ?: 0.0
            val cm = findViewById<EditText>(R.id.et_bmi_height).text.toString().toDoubleOrNull() ?: 0.0
            if (kg <= 0 || cm <= 0) {
                ToastUtils.showShort(getString(R.string.calc_input_tip))
            } else {
                val bmi = bmi(kg, cm)
                val band = resources.getStringArray(R.array.calc_bmi_bands)[band(bmi)]
                findViewById<TextView>(R.id.tv_bmi_result).text = getString(R.string.calc_bmi_result, bmi, band)
            }
        }
    }

    override fun initZsData() {
    }

    companion object {
        @JvmStatic
        fun bmi(kg: Double, cm: Double): Double = Math.round(kg / (cm / 100 * cm / 100) * 10) / 10.0

        /** 0 under 18.5, 1 from 18.5 to 23.9, 2 from 24 to 27.9, 3 from 28. */
        @JvmStatic
        fun band(bmi: Double): Int = when {
            bmi < 18.5 -> 0
            bmi < 24 -> 1
            bmi < 28 -> 2
            else -> 3
        }
    }
}
