package app2.identity.oaid

/** Holds the callback through which the device's OAID is handed on once known. */
class OaidHelper {
    interface OaidCallback {
        fun onOaid(oaid: String)
    }
}
