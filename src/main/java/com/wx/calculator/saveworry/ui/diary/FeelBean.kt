package com.wx.calculator.saveworry.ui.diary

class FeelBean(val iconId: Int, val name: String)
