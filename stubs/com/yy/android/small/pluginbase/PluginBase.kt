// Stand-in for the plugin framework's interfaces (outside code): only the members the host calls.
package com.yy.android.small.pluginbase

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

interface IPluginManager {
    fun <T> query(aClass: Class<T>): T?
    fun <T> register(aClass: Class<T>, t: T)
    fun <T> unregister(aClass: Class<T>)
    fun startAction(intent: Intent?, activity: Activity?)
    fun startAction(intent: Intent?, activity: Activity?, viewGroup: ViewGroup?)
    fun getLibraryPath(plugin: String): String?
}

interface IPluginEntryPoint {
    fun initialize(manager: IPluginManager?)
    fun mainEntry(intent: Intent?, compatibleActivity: Activity?, parentView: ViewGroup?)
    fun terminate(manager: IPluginManager?)
}

interface IPluginEntryPoint2 : IPluginEntryPoint {
    fun preInitialize(manager: IPluginManager?)
    fun postInitialize(manager: IPluginManager?)
}
