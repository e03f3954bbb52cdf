/*
 * Runs app startup. onCreate stores the Application, initializes the plugin entry point with
 * NpsPluginManager, hands SmallProxy a SmallImpl built from that Application, then calls each fake
 * implementation's register. attachBaseContext does nothing.
 */
package com.yy.union.demo

import android.app.Application
import android.content.Context
import com.baidu.searchbox.yylive.entrance.nps.pluginmanager.NpsPluginManager
import com.yy.mobile.small.SmallProxy
import com.yy.union.builtin.entrypoint.PluginEntryPointHelper
import com.yy.union.builtin.entrypoint.SmallImpl
import com.yy.union.builtin.fakeimpl.FakeY2UCommonInfoActionImpl
import com.yy.union.builtin.fakeimpl.Union2YYJoinChannelImpl
import com.yy.union.builtin.fakeimpl.YY2UnionPluginInstallActionImpl
import com.yy.union.builtin.fakeimpl.YY2UnionShareActionImpl
import com.yy.union.builtin.fakeimpl.YY2UnionToastActionImpl
import com.yy.union.demo.fakeimpl.FakeImplFactory
import kotlin.properties.Delegates

object AppInitDelegate {

    /**
     * Reading instance before onCreate has set it throws IllegalStateException, as
     * Delegates.notNull requires.
     */
    var instance by Delegates.notNull<Application>()

    fun attachBaseContext(context: Context?) {

    }

    fun onCreate(app: Application) {
        // Assigned first because the SmallImpl built two lines below reads it.
        instance = app
        PluginEntryPointHelper.INSTANCE.initialize(NpsPluginManager)
        SmallProxy.initialize(SmallImpl(instance))
        registerFakeImpl()
    }

    private fun registerFakeImpl() {
        // The toast and share fakes bind their interfaces on InternalApiBridge, so later lookups
        // of those interfaces get these fake objects.
        YY2UnionToastActionImpl.register()
        YY2UnionShareActionImpl.register()
        FakeY2UCommonInfoActionImpl.register()
        YY2UnionPluginInstallActionImpl.register()
        Union2YYJoinChannelImpl.register()
        FakeImplFactory.register()
    }
}
