package app.widget.pin

import android.content.Context
import com.talrevo.base.ybase.YBastApp

/** The widget pin broadcast's action, and the widget and guide settings kept in the app's config store. */
object WidgetPinHelper {
    private const val CONFIG = "widget_pin_config"

    /** The action of the broadcast that tells the app its widget was pinned. */
    @JvmStatic
    fun getPinAction(): String = "app.widget.pin.action.PINNED"

    /** The stored value of a config key, "0" when the config does not hold the key. */
    @JvmStatic
    fun getConfigValue(key: String): String =
        YBastApp.appContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getString(key, null) ?: "0"
}
