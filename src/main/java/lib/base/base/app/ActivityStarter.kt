package lib.base.base.app

import android.content.Context
import android.content.Intent

object ActivityStarter {
    /** Starts the activity of the given class. */
    @JvmStatic
    fun openActivity(context: Context, clazz: Class<*>) {
        context.startActivity(Intent(context, clazz))
    }
}
