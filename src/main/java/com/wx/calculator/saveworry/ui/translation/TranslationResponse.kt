/*
 * Immutable value holder with a content list and five string fields.
 */
package com.wx.calculator.saveworry.ui.translation

data class TranslationResponse(
    val content: List<Content>,
    val from: String,
    val pasteImg: String,
    val sumDst: String,
    val sumSrc: String,
    val to: String
)
