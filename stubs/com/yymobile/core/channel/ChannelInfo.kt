// Stand-in for the live SDK's channel info (outside code).
package com.yymobile.core.channel

class ChannelInfo(val topSid: Long, val subSid: Long, val templateId: String)
