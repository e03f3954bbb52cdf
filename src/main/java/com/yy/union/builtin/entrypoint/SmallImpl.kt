/*
 * Implements ISmall directly over the host Application. Resources always come from the
 * application, every plugin status query answers true, and load or update requests report success
 * at once. Starting an action sends the intent to PluginEntryPointHelper.mainEntry.
 * loadDelayPlugins stores syncLoad in canLoadYYLibNow, then starts the entry points'
 * initialization on a YYTaskExecutor task and reports true once it finishes.
 */
package com.yy.union.builtin.entrypoint

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.ViewGroup

import com.yy.mobile.small.IPluginUpdater
import com.yy.mobile.small.ISmall
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.union.demo.entrypoint.PluginUpdaterImpl

class SmallImpl(private val application: Application) : ISmall {

    private val mResources = application.resources

    override fun getHostApplication(): Application {
        return application
    }

    override fun getApplicationContext(): Context {
        return application
    }

    /**
     * Returns the application's resources whatever activity or resources are passed in.
     */
    override fun checkActivityResources(activity: Activity, resources: Resources?): Resources {
        return mResources
    }

    override fun getResources(): Resources {
        return mResources
    }

    override fun startAction(intent: Intent, cache: Boolean) {
        // No activity or parent view is given here, so entry points receive null for both.
        PluginEntryPointHelper.INSTANCE.mainEntry(intent, null, null)
    }

    override fun startAction(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        PluginEntryPointHelper.INSTANCE.mainEntry(intent, activity, parentView)
    }

    override fun loadDelayPlugins(callBack: ((Boolean) -> Unit)?, syncLoad: Boolean) {
        MLog.info(TAG, "loadDelayPlugins, $syncLoad")
        // Kept in a companion field, so the last call sets the value for every instance.
        canLoadYYLibNow = syncLoad
        YYTaskExecutor.execute{
            // The callback runs on the helper's coroutine, not on the caller's thread, and always
            // receives true.
            PluginEntryPointHelper.INSTANCE.initializeEntryPoints(PluginManager.INSTANCE) { callBack?.invoke(true) }
        }
    }

    override fun addLoadPluginRequest(pluginId: String, callBack: ((Boolean) -> Unit)?) {
        callBack?.invoke(true)
    }

    override fun addUpdatePluginsRequest(loadMode: MutableList<Int>, pluginsId: MutableList<String>, callBack: ((Boolean) -> Unit)?) {
        callBack?.invoke(true)
    }

    override fun isPluginActive(pluginId: String): Boolean {
        return true
    }

    override fun isPluginLoaded(pluginId: String): Boolean {
        return true
    }

    override fun isPluginShouldRun(pluginId: String): Boolean {
        return true
    }

    /**
     * Creates a new PluginUpdaterImpl on each call.
     */
    fun getPluginUpdater(): IPluginUpdater {
        return PluginUpdaterImpl()
    }

    companion object {
        private const val TAG = "SmallImpl"

        var canLoadYYLibNow = false
        const val PLUGIN_PKG_NAME = "com.yy.union.demo"
    }
}
