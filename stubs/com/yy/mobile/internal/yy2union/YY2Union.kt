// Stand-in for the plugin's host-action interfaces (outside code): the members the host implements.
package com.yy.mobile.internal.yy2union

import android.content.Context
import androidx.core.util.Consumer
import java.io.File
import org.json.JSONObject

interface YY2UnionToastAction {
    fun showNormalToast(context: Context, text: String, duration: Int)
    fun showBottomToast(context: Context, text: String, duration: Int)
}

interface ShareResultCallback

interface YY2UnionShareAction {
    fun showShareDialog(
        context: Context, url: String, title: String, content: String, iconUrl: String,
        callback: ShareResultCallback?, extInfo: MutableMap<String, String>
    )
    fun clean()
}

interface YY2UnionCommonInfoAction {
    fun getCommonInfo(params: Map<String, String>?): Map<String, String>
}

class PluginInfo(val packageName: String, val version: String, val file: File, val md5: String)

class PluginState

interface PluginProcessCallBack

interface YY2UnionPluginInstallAction {
    fun getCurrentPluginState(packageName: String): PluginState?
    fun getPluginState(packageName: String): MutableList<PluginState>?
    fun installPlugin(packageName: String, callback: Consumer<Pair<Boolean, PluginInfo?>?>)
    fun installPlugin(packageName: String, callback: Consumer<Pair<Boolean, PluginInfo?>?>, processCallBack: PluginProcessCallBack)
    fun isPluginLoaded(packageName: String): Boolean
    fun loadPlugin(packageName: String, callback: Consumer<Pair<Boolean, PluginInfo?>?>)
    fun loadPlugin(packageName: String, callback: Consumer<Pair<Boolean, PluginInfo?>?>, processCallBack: PluginProcessCallBack)
}

interface LoginResultListener

fun interface OpenThirdPartyInfoCallback {
    fun onResult(token: String)
}

interface YY2UnionLoginAction {
    val openId: String
    fun isHostLogined(): Boolean
    fun showLoginDialog(context: Context, listener: LoginResultListener?)
    fun getOpenAccessToken(context: Context, callback: OpenThirdPartyInfoCallback, forceRefresh: Boolean)
    fun showLoginDialog(context: Context, listener: LoginResultListener?, extInfo: MutableMap<String, String>)
}

interface YY2UnionSlipChannelInfo {
    fun unionSlipChannelInfo(session: String, callback: (String) -> Unit)
    fun unionSlipChannelInfo(session: String, map: Map<String, String>, callback: (String) -> Unit)
}

interface YY2UnionStatisticAction {
    fun beginFlow(flowId: String): Any
    fun onEvent(eventId: String, value: JSONObject)
    fun beginFlow(flowId: String, value: JSONObject): Any
    fun flowAddEvent(flow: Any, eventId: String, value: String)
    fun flowStartSlot(flow: Any, category: String, option: JSONObject)
    fun flowEndSlot(flow: Any, category: String)
    fun flowAddEventWithDate(flow: Any, eventId: String, value: String, eventDate: Long)
    fun flowSetValue(flow: Any, value: String)
    fun flowCancel(flow: Any)
    fun flowEnd(flow: Any)
    fun flowSetValueWithDuration(flow: Any, value: String)
}
