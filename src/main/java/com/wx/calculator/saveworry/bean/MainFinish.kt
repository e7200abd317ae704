package com.wx.calculator.saveworry.bean

/** EventBus event that closes MainActivity. */
class MainFinish
