package com.wx.calculator.saveworry.bean

/** A feedback text and the sender's phone number, sent as the body of feedback/add.json. */
data class FeedbackBean(val content: String, val phone: String)
