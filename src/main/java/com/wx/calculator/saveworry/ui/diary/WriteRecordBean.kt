package com.wx.calculator.saveworry.ui.diary

import java.io.Serializable

/**
 * One diary. time holds year, month (1-12) and day; feel, weather and bg are the icon and
 * background resource ids picked for it, 0 when none is picked. id 0 marks a diary not yet saved.
 */
class WriteRecordBean(
    var id: Int = 0,
    var time: IntArray? = null,
    var title: String = "",
    var content: String = "",
    var feel: Int = 0,
    var weather: Int = 0,
    var bg: Int = 0
) : Serializable
