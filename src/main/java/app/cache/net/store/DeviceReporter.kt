package app.cache.net.store

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Sends the device reports once the OAID is known: report() the stats report (runReqReport),
 * reportMap() the device activation with the caller's map (runActiveDeviceReport). Each runs on
 * the IO dispatcher; the returned job ends when the report is sent.
 */
class DeviceReporter {
    /** The last OAID handed in. */
    var oaid: String? = null

    companion object {
        @JvmField
        val instance = DeviceReporter()
        private val scope = CoroutineScope(Dispatchers.IO)

        fun report(collector: DeviceReporter, type: String, oaid: String): Job {
            collector.oaid = oaid
            val mapRef = Ref.ObjectRef<Map<String, Any>>()
            mapRef.element = mapOf("type" to type, "oaid" to oaid)
            return scope.launch { runReqReport(mapRef) }
        }

        fun reportMap(collector: DeviceReporter, map: Map<*, *>, oaid: String): Job {
            collector.oaid = oaid
            return scope.launch { runActiveDeviceReport(map + ("oaid" to oaid)) }
        }
    }
}
