package com.wx.calculator.saveworry.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.ThemeResolver

/** Screen base: applies the chosen theme, sets the layout, then builds the views and loads the data. */
abstract class JYBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(ThemeResolver.themeResId())
        super.onCreate(savedInstanceState)
        setContentView(setZsLayoutId())
        initViewZs(savedInstanceState)
        initZsData()
    }

    abstract fun setZsLayoutId(): Int

    abstract fun initViewZs(savedInstanceState: Bundle?)

    abstract fun initZsData()
}
