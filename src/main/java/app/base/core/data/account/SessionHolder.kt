package app.base.core.data.account

import android.content.Context
import android.content.SharedPreferences
import com.wx.calculator.saveworry.app.JYMyApplication

/** The stored session values; cleared when the user unregisters or revokes the agreement. */
object SessionHolder {
    val prefs: SharedPreferences
        get() = JYMyApplication.CONTEXT.getSharedPreferences("session", Context.MODE_PRIVATE)

    fun clear() {
        prefs.edit().clear().apply()
    }
}
