package com.talrevo.base.mode

/** Answer data of the Api's launch/channelV1; the app reads none of its fields. */
class YBJBean
