package com.wx.calculator.saveworry.ui.diary

class ImageBean(val iconId: Int)
