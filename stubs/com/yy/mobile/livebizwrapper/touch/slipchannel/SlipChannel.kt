// Stand-in for the live SDK's slip-channel data (outside code): the server's reply and the shape
// the plugin reads.
package com.yy.mobile.livebizwrapper.touch.slipchannel

import com.google.gson.JsonElement

class SlipNetInfo(val code: Int, val message: String?, val data: JsonElement?)

class ChannelDataInfo {
    var data: JsonElement? = null
}

class RealSlipChannelDataSource {
    var errno = 0
    var errmsg: String? = null
    var data: ChannelDataInfo? = null
}
