package com.talrevo.base

import app.net.api.NetworkModule
import com.talrevo.base.yok.YOkCallBack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object YSky {
    /** Asks the Api for the device fingerprint, then calls the callback's finish(), also when the request failed. */
    @JvmStatic
    fun getFingerprint(callback: YOkCallBack) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                NetworkModule(8).api.fingerprint(HashMap())
            } catch (e: Exception) {
                // the callback hears of the end alike
            }
            callback.finish()
        }
    }
}
