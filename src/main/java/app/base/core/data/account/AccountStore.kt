package app.base.core.data.account

import android.content.Context
import com.wx.calculator.saveworry.app.JYMyApplication

/** The stored account values; cleared when the user unregisters or revokes the agreement. */
object AccountStore {
    fun clear() {
        JYMyApplication.CONTEXT.getSharedPreferences("account", Context.MODE_PRIVATE).edit().clear().apply()
    }
}
