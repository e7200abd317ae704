package com.wx.calculator.saveworry.ui.birthday

/**
 * A schedule category: imageString is the icon's resource id, data its name.
 */
class CategorySettingBean(var id: Int = 0, var imageString: Int = 0, var data: String = "")
