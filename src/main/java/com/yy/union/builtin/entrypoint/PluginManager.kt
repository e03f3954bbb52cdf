/*
 * Implements IPluginManager as a singleton that passes service lookup, registration and action
 * starts on to SmallProxy. Both startAction overloads drop a null intent without reaching
 * SmallProxy. getLibraryPath returns an empty string for every plugin name.
 */
package com.yy.union.builtin.entrypoint

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.small.SmallProxy

enum class PluginManager : IPluginManager {
    INSTANCE;

    override fun <T> query(aClass: Class<T>): T? {
        return SmallProxy.query(aClass)
    }

    override fun <T> register(aClass: Class<T>, t: T) {
        SmallProxy.register(aClass, t)
    }

    override fun <T> unregister(aClass: Class<T>) {
        SmallProxy.unregister(aClass)
    }

    override fun startAction(intent: Intent?, activity: Activity?) {
        if (null != intent) {
            SmallProxy.startAction(intent, activity)
        }
    }

    /**
     * Same as the overload above, except that the ViewGroup is also passed on.
     */
    override fun startAction(intent: Intent?, activity: Activity?, viewGroup: ViewGroup?) {
        if (null != intent) {
            SmallProxy.startAction(intent, activity, viewGroup)
        }
    }

    override fun getLibraryPath(plugin: String): String? {
        return ""
    }
}
