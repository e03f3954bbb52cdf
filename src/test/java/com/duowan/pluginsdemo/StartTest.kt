/*
 * One end-to-end start check under Robolectric. The manifest's Application must be DemoApplication
 * and must already have run its init: it is BasicConfig's appContext, each bridged action
 * interface resolves to its implementation in InternalApiBridge, and SmallImpl holds it as the
 * host application. The test then waits for the entry points' initialization, checks the order
 * they logged, and resolves and builds the launcher activity.
 */
package com.duowan.pluginsdemo

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction
import com.yy.mobile.internal.yy2union.*
import com.yy.mobile.small.SmallProxy
import com.yy.union.builtin.entrypoint.SmallImpl
import com.yy.union.builtin.fakeimpl.*
import com.yy.union.demo.fakeimpl.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun startWiresPluginFrameworkAndBridgedActionsThenLauncherOpens() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(DemoApplication::class.java, app.javaClass)
        assertSame(app, BasicConfig.getInstance().appContext)
        // The !! makes an interface with no binding fail at once with a NullPointerException,
        // before any equals is tried.
        mapOf(
            YY2UnionToastAction::class.java to YY2UnionToastActionImpl::class.java,
            YY2UnionShareAction::class.java to YY2UnionShareActionImpl::class.java,
            YY2UnionCommonInfoAction::class.java to FakeY2UCommonInfoActionImpl::class.java,
            YY2UnionPluginInstallAction::class.java to YY2UnionPluginInstallActionImpl::class.java,
            Union2YYJoinChannelAction::class.java to Union2YYJoinChannelImpl::class.java,
            YY2UnionLoginAction::class.java to YY2UnionLoginActionImpl::class.java,
            YY2UnionSlipChannelInfo::class.java to YY2UnionSlipChannelInfoImpl::class.java,
            YY2UnionStatisticAction::class.java to YY2UnionStatisticActionImpl::class.java
        ).forEach { (api, impl) -> assertEquals(impl, InternalApiBridge.getApi(api)!!.javaClass) }
        assertSame(app, (SmallProxy.small as SmallImpl).getHostApplication())

        // Initialization runs on a coroutine; waiting for the helper's final line ensures the
        // order check below sees the whole run.
        waitUntil("the listed entry points") { "all init finish" in logs("PluginEntryPointHelper") }
        // The plugin's own entry point gets all three phases first; the listed ones only
        // initialize, yylib before liveroom.
        assertEquals(
            listOf("entrance.preInitialize", "entrance.initialize", "entrance.postInitialize", "yylib.initialize", "liveroom.initialize"),
            logs("PluginEntryPoint")
        )

        // Null here would mean the manifest declares no launcher activity for the package.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, launch).setup()
    }
}
