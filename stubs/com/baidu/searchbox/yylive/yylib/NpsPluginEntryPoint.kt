// Stand-in for the yylib plugin's entry point (outside code): logs each call, see LoggingEntryPoint.
package com.baidu.searchbox.yylive.yylib

import com.baidu.searchbox.yylive.entrance.LoggingEntryPoint

object NpsPluginEntryPoint : LoggingEntryPoint("yylib")
