// Stand-in for the liveroom plugin's entry point (outside code): logs each call, see LoggingEntryPoint.
package com.baidu.searchbox.yylive.liveroom

import com.baidu.searchbox.yylive.entrance.LoggingEntryPoint

object NpsPluginEntryPoint : LoggingEntryPoint("liveroom")
