/*
 * Passes each received OAID to DeviceReporter.report on its shared instance, with "0".
 */
package app.cache.net.store

class DirectOaidCallback : app2.identity.oaid.OaidHelper.OaidCallback {
    override fun onOaid(oaid: String) {
        DeviceReporter.report(DeviceReporter.instance, "0", oaid)
    }
}
