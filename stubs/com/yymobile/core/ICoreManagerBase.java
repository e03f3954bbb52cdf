// Stand-in for the live SDK's core manager (outside code): serves one in-process channel core.
package com.yymobile.core;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yymobile.core.channel.ChannelInfo;
import java.util.Map;

public final class ICoreManagerBase {
    private static final ChannelLinkCore CHANNEL_LINK_CORE = new ChannelLinkCore();

    public static ChannelLinkCore getChannelLinkCore() {
        return CHANNEL_LINK_CORE;
    }

    /** Keeps the current channel and posts its join and leave events on RxBus.getDefault(). */
    public static final class ChannelLinkCore {
        private ChannelInfo current;

        public ChannelInfo getCurrentChannelInfo() {
            return current;
        }

        public void joinChannel(long topSid, long subSid, String templateId, Map<String, String> extend) {
            current = new ChannelInfo(topSid, subSid, templateId);
            RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(current));
        }

        public void leaveChannel() {
            ChannelInfo left = current;
            current = null;
            RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(left));
        }
    }
}
