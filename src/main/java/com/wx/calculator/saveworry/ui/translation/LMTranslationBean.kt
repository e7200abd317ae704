/*
 * Pairs a content text with a label; the translation dialog reports both on confirm.
 */
package com.wx.calculator.saveworry.ui.translation

data class LMTranslationBean(
    var content: String,
    var lable: String
)
