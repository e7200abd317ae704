/*
 * Maps the theme index held by AppConstant to a style and to a color through two static lookups.
 * Only the style lookup can be overridden by an int stored under the MMKV key "theme".
 */
package app.util

import android.content.Context

import app.calc.base.base.config.AppConstant

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.wx.calculator.saveworry.R

/**
 * Theme style and theme color lookup based on the selected theme index.
 */
class ThemeResolver {

    companion object {
        private val gson by lazy { Gson() }

        @JvmStatic
        fun themeResId(): Int {
            val defaultValue = when (AppConstant.getInstance().themeIndex) {
                0 -> R.style.Theme_Calc0
                1 -> R.style.Theme_Calc1
                2 -> R.style.Theme_Calc2
                3 -> R.style.Theme_Calc3
                4 -> R.style.Theme_Calc4
                5 -> R.style.Theme_Calc5
                6 -> R.style.Theme_Calc6
                7 -> R.style.Theme_Calc7
                else -> R.style.Theme_Calc1
            }
            // The mapped style is only a fallback: any stored "theme" value wins, so index 2
            // returns that stored value, not Theme_Calc2.
            return MMKV.defaultMMKV().getInt("theme", defaultValue)
        }

        @JvmStatic
        fun resolveThemeColor(mContext: Context): Int {
            // Out-of-range indices fall back to theme_color_6 here, but to Theme_Calc1 in the
            // style lookup.
            val defaultValue = when (AppConstant.getInstance().themeIndex) {
                0 -> mContext.getColor(R.color.theme_color_0)
                1 -> mContext.getColor(R.color.theme_color_1)
                2 -> mContext.getColor(R.color.theme_color_2)
                3 -> mContext.getColor(R.color.theme_color_3)
                4 -> mContext.getColor(R.color.theme_color_4)
                5 -> mContext.getColor(R.color.theme_color_5)
                6 -> mContext.getColor(R.color.theme_color_6)
                7 -> mContext.getColor(R.color.theme_color_7)
                else -> mContext.getColor(R.color.theme_color_6)
            }
            return defaultValue
        }
    }

}
