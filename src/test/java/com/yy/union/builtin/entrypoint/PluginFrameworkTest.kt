/*
 * Checks the plugin-framework glue under Robolectric: PluginEntryPointHelper fanning each call out
 * to the entry points, PluginManager keeping services in SmallProxy and routing actions, and
 * SmallImpl answering host, plugin and updater queries. Every check reads the MLog lines the entry
 * points write, so the Before step first waits for the start's initialization to end, or its lines
 * would mix into the counts.
 */
package com.yy.union.builtin.entrypoint

import android.content.Intent
import android.widget.FrameLayout
import com.baidu.searchbox.yylive.entrance.nps.pluginmanager.NpsPluginManager
import com.duowan.pluginsdemo.logs
import com.duowan.pluginsdemo.waitUntil
import com.yy.mobile.small.SmallProxy
import com.yy.union.demo.entrypoint.PluginUpdaterImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PluginFrameworkTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Searches the whole run's log, start lines included; the start never calls mainEntry or
     * terminate, so those lists hold only what a test caused.
     */
    private fun entryLogs(call: String) = logs("PluginEntryPoint").filter { call in it }

    /**
     * The Before step passes once the start either never logged an uninitialized initialize or has
     * logged exactly one completion line.
     */
    private fun initFinished() = logs("PluginEntryPointHelper").count { it == "all init finish" }

    /** The start initializes the listed entry points on a coroutine; let that finish first. */
    @Before
    fun waitForStart() = waitUntil("the start's entry points") {
        "initialize: hasInit = false" !in logs("PluginEntryPointHelper") || initFinished() == 1
    }

    @Test
    fun entryPointsRunOwnFirstThenTheListAndOwnInitializationOnlyOnce() {
        val helper = PluginEntryPointHelper.INSTANCE
        // Null activity and parent view are accepted; only the intent's action reaches the logs.
        helper.mainEntry(Intent("open"), null, null)
        // NpsPluginManager delegates to PluginManager.INSTANCE, so this passes the host's own
        // manager.
        helper.terminate(NpsPluginManager)
        assertEquals(listOf("entrance.mainEntry open", "yylib.mainEntry open", "liveroom.mainEntry open"), entryLogs("mainEntry"))
        assertEquals(listOf("entrance.terminate", "yylib.terminate", "liveroom.terminate"), entryLogs("terminate"))

        // Snapshot of the plugin's own entry-point lines, used to show that a second initialize
        // adds none.
        val ownCalls = logs("PluginEntryPoint").count { it.startsWith("entrance.") }
        // With initialization done, this call must log hasInit = true and skip the plugin's own
        // phases.
        helper.initialize(NpsPluginManager)
        assertTrue("initialize: hasInit = true" in logs("PluginEntryPointHelper"))
        assertEquals(ownCalls, logs("PluginEntryPoint").count { it.startsWith("entrance.") })
    }

    @Test
    fun pluginManagerKeepsServicesInSmallProxyAndStartsActionsThroughSmallImpl() {
        val manager = PluginManager.INSTANCE
        val service = Runnable {}
        // A service registered through the manager is also found through SmallProxy.query, so both
        // read one store.
        manager.register(Runnable::class.java, service)
        assertSame(service, SmallProxy.query(Runnable::class.java))
        assertSame(service, manager.query(Runnable::class.java))
        manager.unregister(Runnable::class.java)
        assertNull(manager.query(Runnable::class.java))

        manager.startAction(Intent("one"), null)
        manager.startAction(Intent("two"), null, FrameLayout(app))
        // Null intents start nothing: the expected list below holds only "one" and "two", each
        // sent to all three entry points in order.
        manager.startAction(null, null)
        manager.startAction(null, null, null)
        assertEquals(
            listOf("one", "two").flatMap { action -> listOf("entrance", "yylib", "liveroom").map { "$it.mainEntry $action" } },
            entryLogs("mainEntry")
        )
        // Any plugin name gives an empty library path, never null.
        assertEquals("", manager.getLibraryPath("any"))
    }

    @Test
    fun smallImplServesTheHostAndLoadsDelayedPlugins() {
        val small = SmallProxy.small as SmallImpl
        assertSame(app, small.getHostApplication())
        assertSame(app, small.getApplicationContext())
        assertSame(app.resources, small.getResources())
        val answers = mutableListOf<Boolean>()
        // The callbacks must answer synchronously, because answers is checked right after with no
        // waiting.
        small.addLoadPluginRequest("p") { answers += it }
        small.addUpdatePluginsRequest(mutableListOf(1), mutableListOf("p")) { answers += it }
        answers += listOf(small.isPluginActive("p"), small.isPluginLoaded("p"), small.isPluginShouldRun("p"))
        // Five trues: the two request callbacks plus the three state queries.
        assertEquals(List(5) { true }, answers)

        val updater = small.getPluginUpdater()
        assertEquals(PluginUpdaterImpl::class.java, updater.javaClass)
        // test() subscribes an RxJava TestObserver; updatePlugins must complete, while
        // parsePluginDependency must fail with that message.
        updater.updatePlugins(intArrayOf(1), true, null).test().assertComplete()
        updater.parsePluginDependency().test().assertErrorMessage("need fix")

        // Baseline of completion lines, so the callback can record whether a new initialization
        // finished before it ran.
        val finished = initFinished()
        val loaded = mutableListOf<Boolean>()
        // true, true means the callback reported success only after the delayed entry points
        // finished initializing.
        small.loadDelayPlugins({ loaded += listOf(it, initFinished() > finished) }, true)
        // The flag is already set when the call returns, before the callback has come.
        assertTrue(SmallImpl.canLoadYYLibNow)
        waitUntil("the delayed plugins' callback") { loaded == listOf(true, true) }
        // The plugin's own lines are dropped; the last two initialize lines must be yylib then
        // liveroom.
        assertEquals(listOf("yylib.initialize", "liveroom.initialize"), entryLogs("initialize").filter { !it.startsWith("entrance") }.takeLast(2))
    }
}
