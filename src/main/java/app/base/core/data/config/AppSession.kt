package app.base.core.data.config

import app.base.core.data.account.SessionHolder

/** Whether a user session is open, kept with the session values. */
object AppSession {
    var isLoggedIn: Boolean
        get() = SessionHolder.prefs.getBoolean("logged_in", false)
        set(value) = SessionHolder.prefs.edit().putBoolean("logged_in", value).apply()
}
