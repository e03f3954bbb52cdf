// Stand-in for the plugin framework's host side (outside code): ISmall and IPluginUpdater with the
// members the host implements, and SmallProxy, which keeps the host's ISmall and a service map.
package com.yy.mobile.small

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.ViewGroup
import io.reactivex.Completable
import io.reactivex.Single

interface ISmall {
    fun getHostApplication(): Application
    fun getApplicationContext(): Context
    fun checkActivityResources(activity: Activity, resources: Resources?): Resources
    fun getResources(): Resources
    fun startAction(intent: Intent, cache: Boolean)
    fun startAction(intent: Intent, activity: Activity?, parentView: ViewGroup?)
    fun loadDelayPlugins(callBack: ((Boolean) -> Unit)?, syncLoad: Boolean)
    fun addLoadPluginRequest(pluginId: String, callBack: ((Boolean) -> Unit)?)
    fun addUpdatePluginsRequest(loadMode: MutableList<Int>, pluginsId: MutableList<String>, callBack: ((Boolean) -> Unit)?)
    fun isPluginActive(pluginId: String): Boolean
    fun isPluginLoaded(pluginId: String): Boolean
    fun isPluginShouldRun(pluginId: String): Boolean
}

interface IPluginUpdater {
    class ActivePluginParams

    fun getTag(): String
    fun updatePlugins(loadModes: IntArray, syncServerConfig: Boolean, reportInfo: MutableMap<String, String>?): Completable
    fun updateServerConfig(vararg loadModes: Int): Completable
    fun activePlugin(pluginId: String, reportInfo: MutableMap<String, String>?): Completable
    fun activeLoadModePlugins(activePlugin: ActivePluginParams, loadModes: IntArray, reportInfo: MutableMap<String, String>?): Completable
    fun downloadPlugin(pluginId: String): Completable
    fun parsePluginDependency(): Single<MutableMap<String, MutableList<String>>>
}

object SmallProxy {
    /** The host's ISmall, handed in at start-up; the plugin reaches the host through it. */
    var small: ISmall? = null
        private set
    private val services = HashMap<Class<*>, Any?>()

    fun initialize(impl: ISmall) {
        small = impl
    }

    fun <T> query(aClass: Class<T>): T? = aClass.cast(services[aClass])

    fun <T> register(aClass: Class<T>, t: T) {
        services[aClass] = t
    }

    fun <T> unregister(aClass: Class<T>) {
        services.remove(aClass)
    }

    fun startAction(intent: Intent, activity: Activity?) = startAction(intent, activity, null)

    fun startAction(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        small?.startAction(intent, activity, parentView)
    }
}
