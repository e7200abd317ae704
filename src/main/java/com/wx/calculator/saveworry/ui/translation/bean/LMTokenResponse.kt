/*
 * Mutable holder for one nullable access_token string, null until something assigns it.
 */
package com.wx.calculator.saveworry.ui.translation.bean

class LMTokenResponse {

    var access_token: String? = null
}
