// Stand-in for the plugin's join-channel interface and intent (outside code).
package com.yy.mobile.internal.union2yy

import android.content.Context

interface Union2YYJoinChannelAction {
    fun cancelJoinChannel()
    fun joinChannel(context: Context, intent: UnionJoinChannelIntent)
}

class UnionJoinChannelIntent(val from: String, val sid: Long, val ssid: Long, val templateId: String) {
    class Builder(private val from: String, private val sid: Long, private val ssid: Long) {
        private var templateId = ""

        fun templateId(templateId: String) = apply { this.templateId = templateId }

        fun build() = UnionJoinChannelIntent(from, sid, ssid, templateId)
    }
}
