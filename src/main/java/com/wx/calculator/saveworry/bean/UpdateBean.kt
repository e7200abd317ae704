package com.wx.calculator.saveworry.bean

/** A config record: status 1 means active; configValue holds the record's JSON text. */
data class UpdateBean(val status: Int, val configValue: String?)
