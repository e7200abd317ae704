package com.wx.calculator.saveworry.ui.convert.tax

/** A city of the list; its name is what JYCityAdapter shows. */
class CityItem(val name: String) {
    override fun toString() = name
}
