package com.talrevo.base.mode

/** Answer data of the Api's device/fingerprint; the app reads none of its fields. */
class YFingerprintBean
