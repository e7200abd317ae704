/*
 * Picks the bottom tab's selected colour and icons for the current theme. The colour comes from
 * ThemeResolver. Each icon comes from one of four eight-entry tables indexed by AppConstant's
 * themeIndex, which is read on every call, so a theme change shows up on the next lookup.
 */
package com.wx.calculator.saveworry.util

import android.content.Context
import app.calc.base.base.config.AppConstant
import app.util.ThemeResolver
import com.wx.calculator.saveworry.R

/** Colour and icons of the chosen bottom tab, by the theme index (0..7). */
object StyleUtils {
    /**
     * Entry i is the icon of theme i; the other three tables keep the same order, so a new theme
     * needs an entry in all four.
     */
    private val CONVERT = intArrayOf(
        R.mipmap.home_home_select_0, R.mipmap.home_home_select_1, R.mipmap.home_home_select_2, R.mipmap.home_home_select_3,
        R.mipmap.home_home_select_4, R.mipmap.home_home_select_5, R.mipmap.home_home_select_6, R.mipmap.home_home_select_7
    )
    private val TOOLS = intArrayOf(
        R.mipmap.home_music_select_0, R.mipmap.home_music_select_1, R.mipmap.home_music_select_2, R.mipmap.home_music_select_3,
        R.mipmap.home_music_select_4, R.mipmap.home_music_select_5, R.mipmap.home_music_select_6, R.mipmap.home_music_select_7
    )
    private val DIARY = intArrayOf(
        R.mipmap.home_diary_select_0, R.mipmap.home_diary_select_1, R.mipmap.home_diary_select_2, R.mipmap.home_diary_select_3,
        R.mipmap.home_diary_select_4, R.mipmap.home_diary_select_5, R.mipmap.home_diary_select_6, R.mipmap.home_diary_select_7
    )
    private val MY = intArrayOf(
        R.mipmap.home_my_select_0, R.mipmap.home_my_select_1, R.mipmap.home_my_select_2, R.mipmap.home_my_select_3,
        R.mipmap.home_my_select_4, R.mipmap.home_my_select_5, R.mipmap.home_my_select_6, R.mipmap.home_my_select_7
    )

    @JvmStatic
    fun getTextColor(context: Context): Int = ThemeResolver.resolveThemeColor(context)

    /**
     * The icon depends only on themeIndex: 3 gives home_home_select_3, and 9 falls back to entry
     * 6.
     */
    @JvmStatic
    fun getConvertIcon(context: Context): Int = pick(CONVERT)

    @JvmStatic
    fun getToolsIcon(context: Context): Int = pick(TOOLS)

    @JvmStatic
    fun getDiaryIcon(context: Context): Int = pick(DIARY)

    @JvmStatic
    fun getMyIcon(context: Context): Int = pick(MY)

    /** An unknown index takes theme 6's icon, as ThemeResolver takes its colour. */
    private fun pick(icons: IntArray): Int = icons.getOrElse(AppConstant.getInstance().themeIndex) { icons[6] }
}
