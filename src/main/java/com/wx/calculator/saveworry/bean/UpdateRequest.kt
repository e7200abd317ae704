package com.wx.calculator.saveworry.bean

/** Asks the server for the config record of configKey for this app source and channel. */
class UpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
