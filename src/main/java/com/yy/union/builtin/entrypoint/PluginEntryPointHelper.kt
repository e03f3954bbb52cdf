/*
 * Acts as one entry point that passes each lifecycle call first to its own entry point and then to
 * the list from EntryPointsManager. initialize does its work only once: it runs preInitialize,
 * initialize and postInitialize on its own entry point in that order, then starts initializing the
 * list on a background coroutine. mainEntry and terminate pass their calls on synchronously and in
 * the same order.
 */
package com.yy.union.builtin.entrypoint

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.ViewGroup

import com.baidu.searchbox.yylive.entrance.PluginEntryPoint
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginEntryPoint2
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.small.EntryPointsManager
import com.yy.mobile.util.log.MLog

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

enum class PluginEntryPointHelper : IPluginEntryPoint {
    /**
     * 请使用kotlin生成的instance
     */
    INSTANCE;

    companion object {
        private const val TAG = "PluginEntryPointHelper"

        /**
         * Read once when the companion loads, so every getEntryPoints call returns this same list.
         */
        private val entryPoints = EntryPointsManager.getEntryPoints()

        fun getEntryPoints(): List<IPluginEntryPoint> {
            return entryPoints
        }
    }

    private var hasInit = false
    private val selfEp = PluginEntryPoint as IPluginEntryPoint2

    override fun initialize(manager: IPluginManager?) {
        Log.i(TAG, "initialize: hasInit = $hasInit")
        if (hasInit) return

        // Set before the calls below, so a repeated initialize returns at once even if one of them
        // throws.
        hasInit = true

        selfEp.preInitialize(manager)
        selfEp.initialize(manager)
        selfEp.postInitialize(manager)
        // Not covered by hasInit, so a direct call to initializeEntryPoints, as
        // SmallImpl.loadDelayPlugins makes, initializes the list again.
        initializeEntryPoints(manager)
    }

    fun initializeEntryPoints(manager: IPluginManager?, onFinish: (() -> Unit)? = null) {
        // Runs on a coroutine, so callers return before the listed entry points finish
        // initializing; onFinish runs once they have.
        GlobalScope.launch {
            getEntryPoints().forEach {
                it.initialize(manager)
            }
            MLog.info(TAG, "all init finish")
            onFinish?.invoke()
        }
    }

    override fun mainEntry(intent: Intent?, compatibleActivity: Activity?, parentView: ViewGroup?) {
        MLog.info(TAG, "mainEntry")
        selfEp.mainEntry(intent, compatibleActivity, parentView)
        getEntryPoints().forEach {
            it.mainEntry(intent, compatibleActivity, parentView)
        }
    }

    override fun terminate(manager: IPluginManager?) {
        MLog.info(TAG, "terminate")
        selfEp.terminate(manager)
        getEntryPoints().forEach {
            it.terminate(manager)
        }
    }
}
