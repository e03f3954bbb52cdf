/*
 * Registers a YY2UnionPluginInstallAction that performs no install or load. Each install and load
 * overload synchronously reports success with a placeholder PluginInfo, and the progress callbacks
 * are never called. isPluginLoaded answers true for any package, and both state queries return
 * null.
 */
package com.yy.union.builtin.fakeimpl

import androidx.core.util.Consumer
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.PluginInfo
import com.yy.mobile.internal.yy2union.PluginProcessCallBack
import com.yy.mobile.internal.yy2union.PluginState
import com.yy.mobile.internal.yy2union.YY2UnionPluginInstallAction
import java.io.File

class YY2UnionPluginInstallActionImpl : YY2UnionPluginInstallAction {
    companion object {
        fun register() {
            InternalApiBridge.register(YY2UnionPluginInstallAction::class.java) {
                YY2UnionPluginInstallActionImpl()
            }
        }
    }

    override fun getCurrentPluginState(packageName: String): PluginState? {
        return null
    }

    override fun getPluginState(packageName: String): MutableList<PluginState>? {
        return null
    }

    override fun installPlugin(
        packageName: String,
        callback: Consumer<Pair<Boolean, PluginInfo?>?>
    ) {
        // The callback runs on the caller's thread before installPlugin returns.
        callback.accept(Pair(true, genPluginInfo()))
    }

    override fun installPlugin(
        packageName: String,
        callback: Consumer<Pair<Boolean, PluginInfo?>?>,
        processCallBack: PluginProcessCallBack
    ) {
        callback.accept(Pair(true, genPluginInfo()))

    }

    override fun isPluginLoaded(packageName: String): Boolean {
        return true
    }

    override fun loadPlugin(packageName: String, callback: Consumer<Pair<Boolean, PluginInfo?>?>) {
        callback.accept(Pair(true, genPluginInfo()))
    }

    override fun loadPlugin(
        packageName: String,
        callback: Consumer<Pair<Boolean, PluginInfo?>?>,
        processCallBack: PluginProcessCallBack
    ) {
        callback.accept(Pair(true, genPluginInfo()))
    }

    /**
     * Builds a new PluginInfo on each call, with empty strings and a File whose path is empty.
     */
    private fun genPluginInfo() =
        PluginInfo("", "", File(""), "")
}
