/*
 * Registers a factory with InternalApiBridge for YY2UnionCommonInfoAction whose getCommonInfo
 * ignores params and returns the four mutable companion fields under PreJoinChannel keys, so
 * assigning sid, ssid, anchorId or templateId changes what every later call returns.
 */
package com.yy.union.builtin.fakeimpl

import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionCommonInfoAction

class FakeY2UCommonInfoActionImpl : YY2UnionCommonInfoAction {
    companion object {
        var sid = ""
        var ssid = ""
        var anchorId = ""
        var templateId = "16777217"
        fun register() {
            InternalApiBridge.register(YY2UnionCommonInfoAction::class.java) {
                FakeY2UCommonInfoActionImpl()
            }
        }
    }

    override fun getCommonInfo(params: Map<String, String>?): Map<String, String> {
        return mapOf(
            "PreJoinChannelSid" to sid,
            "PreJoinChannelSsid" to ssid,
            "PreJoinChannelAnchorId" to anchorId,
            "PreJoinChannelTemplateId" to templateId
        )
    }
}
