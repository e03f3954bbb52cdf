// Stand-in for the plugin's entry points (outside code): each call is only logged with MLog under
// the tag "PluginEntryPoint", as "<entry point>.<call>".
package com.baidu.searchbox.yylive.entrance

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.yy.android.small.pluginbase.IPluginEntryPoint2
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.util.log.MLog

open class LoggingEntryPoint(private val name: String) : IPluginEntryPoint2 {
    private fun log(call: String) = MLog.info("PluginEntryPoint", "$name.$call")
    override fun preInitialize(manager: IPluginManager?) = log("preInitialize")
    override fun initialize(manager: IPluginManager?) = log("initialize")
    override fun postInitialize(manager: IPluginManager?) = log("postInitialize")
    override fun mainEntry(intent: Intent?, compatibleActivity: Activity?, parentView: ViewGroup?) =
        log("mainEntry ${intent?.action}")
    override fun terminate(manager: IPluginManager?) = log("terminate")
}

object PluginEntryPoint : LoggingEntryPoint("entrance")
