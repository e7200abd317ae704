/*
 * Wraps one private SharedPreferences file for boolean reads and writes; each getInstance call
 * builds a new wrapper over the file of that name.
 */
package com.wx.calculator.saveworry.util

import android.content.Context
import android.content.SharedPreferences
import com.talrevo.base.ybase.YBastApp

/** A named SharedPreferences file. */
class SPUtils private constructor(private val sp: SharedPreferences) {

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sp.getBoolean(key, defaultValue)

    fun put(key: String, value: Boolean) {
        // apply saves in the background; reads see the new value at once.
        sp.edit().putBoolean(key, value).apply()
    }

    companion object {
        @JvmStatic
        fun getInstance(name: String) = SPUtils(YBastApp.appContext.getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
