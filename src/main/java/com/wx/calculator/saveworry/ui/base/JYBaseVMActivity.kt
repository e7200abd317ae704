package com.wx.calculator.saveworry.ui.base

import android.os.Bundle
import com.wx.calculator.saveworry.vm.base.BaseViewModel

/** Screen base with a view model: made by initVM before the views, observed by startObserve after them. */
abstract class JYBaseVMActivity<VM : BaseViewModel> : JYBaseActivity() {
    lateinit var mViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = initVM()
        super.onCreate(savedInstanceState)
        startObserve()
    }

    abstract fun initVM(): VM

    abstract fun startObserve()
}
