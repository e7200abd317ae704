/*
 * Unwraps the referenced map and sends it through sendStats, ignoring the result.
 */
package app.cache.net.store

import app.net.api.NetworkModule
import kotlin.jvm.internal.Ref

suspend fun runReqReport(mapRef: Ref.ObjectRef<*>) {
    try {
        @Suppress("UNCHECKED_CAST")
        val map = mapRef.element as Map<String, Any>
        NetworkModule(5).api.sendStats(map)
    } catch (e: Exception) {
        // Ignore exception
    }
}
