// Stand-in for the channel auth reply (outside code), read with Gson.
package com.yy.minlib.channel.auth

class RspJoinChannel(val message: String?, val topSid: Long, val subSid: Long)
