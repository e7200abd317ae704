package com.wx.calculator.saveworry.ui.tools

import android.os.Bundle
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.base.JYBaseActivity
import com.wx.calculator.saveworry.ui.home.JYHomeFragment

/**
 * The science calculator: the calculator tab in science mode.
 */
class CalSCActivity : JYBaseActivity() {
    override fun setZsLayoutId(): Int = R.layout.activity_cal_sc

    override fun initViewZs(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_cal_sc, JYHomeFragment.newInstance(true)).commit()
        }
    }

    override fun initZsData() {
    }
}
