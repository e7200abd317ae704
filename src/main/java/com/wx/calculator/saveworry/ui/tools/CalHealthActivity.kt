package com.wx.calculator.saveworry.ui.tools

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.base.JYBaseActivity
import com.wx.calculator.saveworry.util.ToastUtils

/**
 * Height in cm and sex give the standard weight, (height - 100) x 0.9 for men and 2.5 kg less
 * for women, and the healthy range of 10 % either side.
 */
class CalHealthActivity : JYBaseActivity() {
    private var male = true

    override fun setZsLayoutId(): Int = R.layout.activity_cal_health

    override fun initViewZs(savedInstanceState: Bundle?) {
        val tvSex = findViewById<TextView>(R.id.tv_health_sex)
        val sexes = mutableListOf(getString(R.string.calc_male), getString(R.string.calc_female))
        tvSex.setOnClickListener {
            val dialog = UnitDialog(this, sexes, getString(R.string.calc_sex))
            dialog.setOnSelectClickListener(object : UnitDialog.OnSelectClickListener {
                override fun onSelect(position: Int) {
                    male = position == 0
                    tvSex.text = sexes[position]
                }
            })
            dialog.show()
        }
        findViewById<TextView>(R.id.tv_health_calc).setOnClickListener {
            val cm = findViewById<EditText>(R.id.et_health_height).text.toString().toDoubleOrNull() ?: 0.0
            val weight = standardWeight(cm, male)
            if (cm <= 0 || weight <= 0) {
                ToastUtils.showShort(getString(R.string.calc_input_tip))
            } else {
                findViewById<TextView>(R.id.tv_health_result).text =
                    getString(R.string.calc_health_result, weight, weight * 0.9, weight * 1.1)
            }
        }
    }

    override fun initZsData() {
    }

    companion object {
        @JvmStatic
        fun standardWeight(cm: Double, male: Boolean): Double = (cm - 100) * 0.9 - if (male) 0.0 else 2.5
    }
}
