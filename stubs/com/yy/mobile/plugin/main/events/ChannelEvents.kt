// Stand-in for the live SDK's channel events (outside code): what XRChannelManager reads.
package com.yy.mobile.plugin.main.events

import com.yymobile.core.channel.ChannelInfo

class ChannelError(val code: Int)

class IChannelLinkClient_onJoinChannelSuccess_EventArgs(val info: ChannelInfo?)

class IChannelLinkClient_leaveCurrentChannel_EventArgs(private val info: ChannelInfo?) {
    fun getInfo() = info
}

class IChannelLinkClient_onRequestJoinChannelExist_EventArgs(val channelInfo: ChannelInfo?, val error: ChannelError?)

class IChannelLinkClient_onRequestJoinChannelError_EventArgs(val error: ChannelError?)

class IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(val micList: List<Long>)

class IChannelLinkClient_updateCurrentChannelInfo_EventArgs(val channelInfo: ChannelInfo?)

class IAuthClient_onKickOff_EventArgs

class IChannelLinkClient_onCurrentMultiKick_EventArgs(val kick: Boolean)
