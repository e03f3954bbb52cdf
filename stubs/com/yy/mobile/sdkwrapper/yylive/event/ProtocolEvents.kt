// Stand-in for the live SDK's protocol events (outside code).
package com.yy.mobile.sdkwrapper.yylive.event

class JoinTimeoutEventArgs

class KickOffnotifyEventArgs

class MultiKickOffResEventArgs

class MultiKickOffNotifyEventArgs(private val topSid: Long) {
    fun getTopSid() = topSid
}
