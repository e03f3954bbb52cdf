// Stand-in for the plugin's join-channel launcher (outside code): joins and leaves through the
// channel-core stand-in.
package com.baidu.searchbox.yylive.entrance.init.launch

import android.content.Context
import com.yy.mobile.internal.union2yy.UnionJoinChannelIntent
import com.yymobile.core.ICoreManagerBase

class Union2YYJoinChannelDecorate {
    fun joinChannel(context: Context, intent: UnionJoinChannelIntent) {
        ICoreManagerBase.getChannelLinkCore().joinChannel(intent.sid, intent.ssid, intent.templateId, null)
    }

    fun cancelJoinChannel() {
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
    }
}
