/*
 * Exercises each bridged action fetched from InternalApiBridge under Robolectric, reading results
 * from logs, Robolectric's toast shadow, the channel core and a MockWebServer. Network actions
 * reach the server through clientFor, which records each asked URL in asked; the channel-join
 * tests also read raw request bodies from the server. The After step resets the server, the global
 * service setting and any joined channel so tests stay independent.
 */
package com.yy.union.builtin.fakeimpl

import android.content.pm.ApplicationInfo
import com.duowan.pluginsdemo.clientFor
import com.duowan.pluginsdemo.logs
import com.duowan.pluginsdemo.waitUntil
import com.yy.mobile.http.RequestManager
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction
import com.yy.mobile.internal.union2yy.UnionJoinChannelIntent
import com.yy.mobile.internal.yy2union.*
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.ycloud.unionimpl.ui.dialog.PasswordLoginFragment
import com.yy.minlib.MiniLibApiProvider
import com.yy.minlib.channel.MiniLibAuthority
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.union.demo.XiRangActivity
import com.yymobile.core.BaseEnv
import com.yymobile.core.ICoreManagerBase
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BridgedActionsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val asked = mutableListOf<HttpUrl>()
    /**
     * Shared channel-core singleton; tests read currentChannelInfo from it, and the After step
     * leaves any channel it still holds.
     */
    private val core = ICoreManagerBase.getChannelLinkCore()

    /**
     * The !! turns an interface with no binding into an immediate NullPointerException.
     */
    private fun <T> api(type: Class<T>): T = InternalApiBridge.getApi(type)!!

    @After
    fun stopServer() {
        server.shutdown()
        // svcSetting is global and the slip-channel host test changes it, so it goes back to
        // Product for the next test.
        BaseEnv.instance().svcSetting = BaseEnv.SvcSetting.Product
        core.leaveChannel()
    }

    @Test
    fun toastShareCommonInfoInstallAndStatistics() {
        api(YY2UnionToastAction::class.java).showNormalToast(app, "hi", 0)
        assertEquals(listOf("showNormalToast -> hi"), logs("FakeToastImpl"))

        val share = api(YY2UnionShareAction::class.java)
        share.showShareDialog(app, "u", "t", "c", "i", null, mutableMapOf())
        assertEquals("你点击了demohost的分享按钮", ShadowToast.getTextOfLatestToast())
        share.clean()
        assertEquals("你点击了清理分享按钮", ShadowToast.getTextOfLatestToast())

        // sid is a shared static read by getCommonInfo; it is reset right after so other tests see
        // the empty value.
        FakeY2UCommonInfoActionImpl.sid = "5"
        val info = api(YY2UnionCommonInfoAction::class.java).getCommonInfo(null)
        FakeY2UCommonInfoActionImpl.sid = ""
        // Only the sid follows the static; ssid and anchor id stay empty and the template id is
        // fixed.
        assertEquals(
            mapOf("PreJoinChannelSid" to "5", "PreJoinChannelSsid" to "", "PreJoinChannelAnchorId" to "", "PreJoinChannelTemplateId" to "16777217"),
            info
        )

        val install = api(YY2UnionPluginInstallAction::class.java)
        val results = mutableListOf<Pair<Boolean, PluginInfo?>?>()
        // Both callbacks must have run before the assertions, so install and load answer
        // synchronously, each with success.
        install.installPlugin("p", { results += it }, object : PluginProcessCallBack {})
        install.loadPlugin("p") { results += it }
        assertEquals(listOf(true, true), results.map { it!!.first })
        assertEquals("", results[0]!!.second!!.packageName)
        // No state is known for the plugin, yet it reports as loaded.
        assertEquals(listOf(null, null, true), listOf(install.getCurrentPluginState("p"), install.getPluginState("p"), install.isPluginLoaded("p")))

        val statistics = api(YY2UnionStatisticAction::class.java)
        val flow = statistics.beginFlow("f")
        // Each beginFlow call gives a new flow object, even for the same name.
        assertNotSame(flow, statistics.beginFlow("f", JSONObject()))
        statistics.flowEnd(flow)
    }

    @Test
    fun loginIsNeverSignedInAndShowsThePasswordDialog() {
        val login = api(YY2UnionLoginAction::class.java)
        // With no sign-in, open id and token are empty strings, and the token callback runs before
        // the assertion.
        assertFalse(login.isHostLogined())
        assertEquals("", login.openId)
        var token: String? = null
        login.getOpenAccessToken(app, { token = it }, true)
        assertEquals("", token)

        val screen = Robolectric.buildActivity(XiRangActivity::class.java).setup().get()
        // The toast appears at once, but the fragment commit is posted, so the looper is idled
        // before the lookup by tag.
        login.showLoginDialog(screen, null)
        assertEquals("未登陆，请使用YY登陆", ShadowToast.getTextOfLatestToast())
        ShadowLooper.idleMainLooper()
        assertTrue(screen.supportFragmentManager.findFragmentByTag("PasswordLoginFragment") is PasswordLoginFragment)
        login.showLoginDialog(screen, null, mutableMapOf("from" to "test"))
        // Only the call with an extra map logs, as SOURCE = the map's toString; the null call logs
        // nothing.
        assertEquals(listOf("SOURCE = {from=test}"), logs("PasswordLoginFragment"))
    }

    @Test
    fun slipChannelInfoMapsTheReplyForTheCallback() {
        // Replaces RequestManager's shared client so the slip-channel request reaches the server.
        RequestManager.instance().okHttpClient = clientFor(server, asked)
        server.enqueue(MockResponse().setBody("""{"code":3,"message":"ok","data":[{"sid":1}]}"""))
        var json: String? = null
        api(YY2UnionSlipChannelInfo::class.java).unionSlipChannelInfo("s", mapOf("k" to "v")) { json = it }
        waitUntil("the slip-channel reply") { json != null }
        // The reply's code and message become errno and errmsg, and its data array is wrapped in
        // another data object before the callback gets it.
        assertEquals("""{"errno":3,"errmsg":"ok","data":{"data":[{"sid":1}]}}""", json)
        // The query is stripped to compare the endpoint alone; os=android is one of the parameters
        // sent.
        assertEquals("http://recommend.example/shake/index/idx", asked.single().newBuilder().query(null).build().toString())
        assertEquals("android", asked.single().queryParameter("os"))
    }

    @Test
    fun slipChannelUsesTheTestUrlOnlyWhenDebuggableAndNotProductAndOnlyLogsHttpErrorsAndUnparsableReplies() {
        RequestManager.instance().okHttpClient = clientFor(server, asked)
        val slip = api(YY2UnionSlipChannelInfo::class.java)
        var called = false
        // Each call answers one request with HTTP 500, waits for the error log line, then returns
        // the host that was asked.
        fun askedHost(debuggable: Boolean, setting: BaseEnv.SvcSetting): String {
            // Overwrites all flags, leaving only the debuggable bit when asked for.
            app.applicationInfo.flags = if (debuggable) ApplicationInfo.FLAG_DEBUGGABLE else 0
            BaseEnv.instance().svcSetting = setting
            server.enqueue(MockResponse().setResponseCode(500))
            val errors = logs("YY2UnionSlipChannelInfoActionImpl").size
            slip.unionSlipChannelInfo("s") { called = true }
            waitUntil("the HTTP error") { logs("YY2UnionSlipChannelInfoActionImpl").size > errors }
            return asked.last().host()
        }
        // Only a debuggable app with a non-Product setting uses the test host; Product, or a
        // non-debuggable app, uses the release host.
        assertEquals("test-recommend.example", askedHost(true, BaseEnv.SvcSetting.Dev))
        assertEquals("recommend.example", askedHost(true, BaseEnv.SvcSetting.Product))
        assertEquals("recommend.example", askedHost(false, BaseEnv.SvcSetting.Test))
        assertTrue(logs("YY2UnionSlipChannelInfoActionImpl").last().startsWith("HTTP 500"))

        // An empty body and a non-JSON body each only add a log line.
        for (body in listOf("", "not json")) {
            server.enqueue(MockResponse().setBody(body))
            val errors = logs("YY2UnionSlipChannelInfoActionImpl").size
            slip.unionSlipChannelInfo("s") { called = true }
            waitUntil("the unparsable reply") { logs("YY2UnionSlipChannelInfoActionImpl").size > errors }
        }
        // The callback never ran: HTTP errors and unparsable replies are logged, not passed on.
        assertFalse(called)
    }

    /**
     * The template id matches the one getCommonInfo reports; the builder's first argument is left
     * empty.
     */
    private fun join(topSid: Long, subSid: Long) = api(Union2YYJoinChannelAction::class.java)
        .joinChannel(app, UnionJoinChannelIntent.Builder("", topSid, subSid).templateId("16777217").build())

    /**
     * Polls, because the join happens only after an HTTP round trip on another thread.
     */
    private fun waitForChannel(topSid: Long, subSid: Long) =
        waitUntil("channel $topSid/$subSid") { core.currentChannelInfo?.let { it.topSid to it.subSid } == topSid to subSid }

    private fun pointMiniLibAtServer() {
        // Only a host name is set; clientFor's interceptor then sends the https request for it to
        // the server's port.
        MiniLibApiProvider.liveChannelApi = server.hostName
        MiniOkHttpClientUtils.okHttpClient = clientFor(server, asked)
    }

    @Test
    fun channelJoinPostsTheAuthRequestThenJoinsTheReturnedIds() {
        pointMiniLibAtServer()
        server.enqueue(MockResponse().setBody("""{"topSid":7,"subSid":8}"""))
        join(1, 2)
        // Waits up to ten seconds; null means no request arrived, and the !! fails the test.
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("https://${server.hostName}/yylivechannel/v1/channel/auth", asked.single().toString())
        assertEquals("POST", request.method)
        val body = JSONObject(request.body.readUtf8())
        // uid is 0 because no one has signed in.
        assertEquals(listOf(1L, 2L, 0L), listOf(body.getLong("topsid"), body.getLong("subsid"), body.getLong("uid")))
        val extension = body.getJSONObject("extension")
        assertEquals(
            listOf("cn", "", "", "YOUR_THIRD_LOGIN_APP_ID", app.packageName),
            listOf("regionId", "token", "client_type", "thirdlogin_appid", "hostId").map { extension.getString(it) }
        )
        // device_info must match the value kept in CommonPref under min_lib_device_info.
        assertEquals(CommonPref.instance().getString("min_lib_device_info", ""), extension.getString("device_info"))
        assertEquals(listOf("YOUR_APP_ID", "123456789"), listOf(request.getHeader("AppId"), request.getHeader("Nonce")))
        // The signature is recomputed from the sent Timestamp header, so the check holds whatever
        // time the request went out.
        assertEquals(MiniLibAuthority.generateSignKey(request.getHeader("Timestamp")!!.toLong()), request.getHeader("Signature"))

        // The join uses the ids in the reply, 7 and 8, not the requested 1 and 2.
        waitForChannel(7, 8)
        assertEquals("16777217", core.currentChannelInfo.templateId)
        api(Union2YYJoinChannelAction::class.java).cancelJoinChannel()
        // cancelJoinChannel leaves the channel, clearing the core's current info.
        assertNull(core.currentChannelInfo)
    }

    @Test
    fun channelJoinJoinsTheRequestedIdsOnABadOrEmptyBodyOrAFailedCallAndKeepsTheDeviceInfo() {
        pointMiniLibAtServer()
        // Two unparsable replies: each join falls back to the ids it was asked for.
        repeat(2) { server.enqueue(MockResponse().setBody("not json")) }
        join(1, 2)
        waitForChannel(1, 2)
        join(3, 4)
        waitForChannel(3, 4)
        // Both requests carry the same non-empty device info, so it is kept between joins.
        val devices = List(2) { JSONObject(server.takeRequest().body.readUtf8()).getJSONObject("extension").getString("device_info") }
        assertEquals(devices[0], devices[1])
        assertTrue(devices[0].isNotEmpty())

        // A client whose interceptor throws makes the call fail; the join still goes ahead with 5
        // and 6.
        MiniOkHttpClientUtils.okHttpClient = OkHttpClient.Builder().addInterceptor { throw IOException("offline") }.build()
        join(5, 6)
        waitForChannel(5, 6)

        pointMiniLibAtServer()
        // An empty body is treated like a bad one: the requested 7 and 8 are joined.
        server.enqueue(MockResponse().setBody(""))
        join(7, 8)
        waitForChannel(7, 8)
    }
}
