/*
 * Builds a new list on each call holding two plugin entry points, the yylib one first and then the
 * liveroom one.
 */
package com.yy.mobile.small

import com.baidu.searchbox.yylive.yylib.NpsPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginEntryPoint

object EntryPointsManager {

    fun getEntryPoints(): List<IPluginEntryPoint> {
        return arrayListOf<IPluginEntryPoint>().apply {
            add(NpsPluginEntryPoint)
            add(com.baidu.searchbox.yylive.liveroom.NpsPluginEntryPoint)
        }
    }

}
