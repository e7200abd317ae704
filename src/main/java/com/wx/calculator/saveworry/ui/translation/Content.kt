package com.wx.calculator.saveworry.ui.translation

/**
 * One line of a picture translation: the text found in the photo and its translation.
 */
data class Content(
    val src: String?,
    val dst: String?
)
