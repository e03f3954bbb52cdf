// Stand-in for the plugin's manager (outside code): the host's PluginManager.INSTANCE under its name.
package com.baidu.searchbox.yylive.entrance.nps.pluginmanager

import com.yy.android.small.pluginbase.IPluginManager
import com.yy.union.builtin.entrypoint.PluginManager

object NpsPluginManager : IPluginManager by PluginManager.INSTANCE
