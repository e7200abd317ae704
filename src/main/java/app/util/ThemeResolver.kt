package app.util

import android.content.Context

import app.calc.base.base.config.AppConstant

import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * Theme style and theme color lookup based on the selected theme index.
 */
class ThemeResolver {

    companion object {
        private val gson by lazy { Gson() }

        @JvmStatic
        fun themeResId(): Int {
            // Unknown theme indexes use the same fallback as index 1.
            val defaultValue = when (AppConstant.getInstance().themeIndex) {
                0 -> 2131820796
                1 -> 2131820791
                2 -> 2131820795
                3 -> 2131820794
                4 -> 2131820790
                5 -> 2131820789
                6 -> 2131820793
                7 -> 2131820792
                else -> 2131820791
            }
            // A value stored under "theme" in the default MMKV overrides the index-based fallback.
            return MMKV.defaultMMKV().getInt("theme", defaultValue)
        }

        @JvmStatic
        fun resolveThemeColor(mContext: Context): Int {
            // Unknown indexes use the same color as index 6, and no stored value overrides it.
            val defaultValue = when (AppConstant.getInstance().themeIndex) {
                0 -> mContext.getColor(2131099731)
                1 -> mContext.getColor(2131099735)
                2 -> mContext.getColor(2131099734)
                3 -> mContext.getColor(2131099730)
                4 -> mContext.getColor(2131099729)
                5 -> mContext.getColor(2131099733)
                6 -> mContext.getColor(2131099732)
                7 -> mContext.getColor(2131099728)
                else -> mContext.getColor(2131099732)
            }
            return defaultValue
        }
    }

}
