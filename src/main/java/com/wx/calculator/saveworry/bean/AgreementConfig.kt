package com.wx.calculator.saveworry.bean

/** The address of one agreement or list page, named by its key. */
data class AgreementConfig(val agreementKey: String?, val agreementUrl: String?)
