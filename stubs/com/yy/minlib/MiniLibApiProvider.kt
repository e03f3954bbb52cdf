// Stand-in for the mini lib's API hosts (outside code).
package com.yy.minlib

object MiniLibApiProvider {
    /** Host of the live-channel API; a setting that runs and tests point at this machine. */
    var liveChannelApi = "livechannel.example"
}
