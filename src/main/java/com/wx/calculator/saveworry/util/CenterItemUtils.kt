package com.wx.calculator.saveworry.util

/** Finds which of the wheel's items sits nearest the centre. */
object CenterItemUtils {

    /** An item's adapter position and its distance from the centre. */
    class CenterViewItem(val position: Int, val offSet: Int)

    /** The item with the smallest distance; the first one on a tie. */
    @JvmStatic
    fun getMinDifferItem(items: List<CenterViewItem>): CenterViewItem = items.minByOrNull { it.offSet }!!
}
