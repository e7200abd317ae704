package com.wx.calculator.saveworry.ui.diary

class WeatherBean(val iconId: Int, val name: String)
