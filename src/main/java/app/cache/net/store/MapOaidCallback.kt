/*
 * Keeps the given map and passes it with each received OAID to DeviceReporter.reportMap.
 */
package app.cache.net.store

class MapOaidCallback(private val map: Map<*, *>) : app2.identity.oaid.OaidHelper.OaidCallback {
    override fun onOaid(oaid: String) {
        DeviceReporter.reportMap(DeviceReporter.instance, map, oaid)
    }
}
