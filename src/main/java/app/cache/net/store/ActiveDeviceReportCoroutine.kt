/*
 * Sends the map to activeDevice and swallows any Exception, so failures stay silent.
 */
package app.cache.net.store

import android.util.Log
import app.net.api.NetworkModule

suspend fun runActiveDeviceReport(map: Map<*, *>) {
    try {
        @Suppress("UNCHECKED_CAST")
        val res = NetworkModule(8).api.activeDevice(map as Map<String, Any>)
        // A null response or a non-200 code logs nothing.
        if (res?.code == 200) {
            Log.v("ADM:", "激活")
        }
    } catch (e: Exception) {
        // Ignore
    }
}
