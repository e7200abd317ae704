package com.wx.calculator.saveworry.bean

/** The version record inside UpdateBean.configValue. */
data class UpdateInfoBean(
    val versionId: String?,
    val versionBody: String?,
    val downloadUrl: String?,
    val mustUpdate: Boolean?
)
