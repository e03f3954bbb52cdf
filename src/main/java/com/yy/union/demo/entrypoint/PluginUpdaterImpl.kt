/*
 * Implements IPluginUpdater so that every update, activation and download request completes at
 * once without doing any work, while dependency parsing emits an error instead of a map. Load
 * modes, plugin ids and report maps pass through unread.
 */
package com.yy.union.demo.entrypoint

import com.yy.mobile.small.IPluginUpdater
import io.reactivex.Completable
import io.reactivex.Single

class PluginUpdaterImpl : IPluginUpdater {

    override fun getTag(): String {
        return "PluginUpdaterImpl"
    }

    /**
     * loadModes, syncServerConfig and reportInfo are ignored, and subscribers get onComplete as
     * soon as they subscribe.
     */
    override fun updatePlugins(loadModes: IntArray, syncServerConfig: Boolean, reportInfo: MutableMap<String, String>?): Completable {
        return Completable.complete()
    }

    override fun updateServerConfig(vararg loadModes: Int): Completable {
        return Completable.complete()
    }

    override fun activePlugin(pluginId: String, reportInfo: MutableMap<String, String>?): Completable {
        return Completable.complete()
    }

    /**
     * Like the other Completable methods, the activePlugin params object is never read.
     */
    override fun activeLoadModePlugins(activePlugin: IPluginUpdater.ActivePluginParams, loadModes: IntArray, reportInfo: MutableMap<String, String>?): Completable {
        return Completable.complete()
    }

    override fun downloadPlugin(pluginId: String): Completable {
        return Completable.complete()
    }

    /**
     * Subscribers receive onError with a plain Throwable, so no dependency map is emitted.
     */
    override fun parsePluginDependency(): Single<MutableMap<String, MutableList<String>>> {
        return Single.error(Throwable("need fix"))
    }

    companion object {
        private const val TAG = "PluginUpdaterImpl"
    }
}
