/*
 * Serves Union2YYJoinChannelAction joins by fetching an open access token, POSTing a signed
 * channel-auth request over OkHttp, and handing the ids from the JSON reply to a
 * Union2YYJoinChannelDecorate delegate that performs the join. register() must run before the
 * bridge can hand out an instance. innerJoinChannel builds the body from the login uid and an
 * extension object holding the token and a device id kept in CommonPref. Each outcome of the HTTP
 * call, whether success, transport failure or parse failure, is posted to the main thread. On
 * failure the result carries the requested ids.
 */
package com.yy.union.builtin.fakeimpl

import android.content.Context
import com.baidu.searchbox.yylive.entrance.init.launch.Union2YYJoinChannelDecorate
import com.google.gson.Gson
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.MiniLibApiProvider
import com.yy.minlib.channel.MiniLibAuthority
import com.yy.minlib.channel.auth.RspJoinChannel
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction
import com.yy.mobile.internal.union2yy.UnionJoinChannelIntent
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import java.io.IOException
import java.util.UUID
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

class Union2YYJoinChannelImpl : Union2YYJoinChannelAction {
    companion object {
        private const val TAG = "FakeUnion2YYJoinChannelImpl"
        fun register() {
            InternalApiBridge.register(Union2YYJoinChannelAction::class.java) {
                Union2YYJoinChannelImpl()
            }
        }
    }

    /**
     * Each instance owns its own decorator, and both cancelJoinChannel and the final join step go
     * through it.
     */
    private val delegate = Union2YYJoinChannelDecorate()

    override fun cancelJoinChannel() {
        delegate.cancelJoinChannel()
    }

    override fun joinChannel(
        context: Context,
        intent: UnionJoinChannelIntent
    ) {
        // The token arrives asynchronously, and the auth request is only built once it is
        // available.
        MiniLibAuthority.getOpenAccessToken { accessToken ->
            innerJoinChannel(accessToken, intent.sid, intent.ssid) {
                // The decorator joins with the ids from the auth result and the caller's
                // templateId. On failure the result echoes the requested ids, so a failed auth for
                // 123/456 still leads to joining 123/456.
                delegate.joinChannel(context, UnionJoinChannelIntent.Builder("", it.topSid, it.subSid).templateId(intent.templateId).build())
            }
        }
    }

    /**
     * block is optional. When it is null the request is still sent, but its result is only logged.
     */
    fun innerJoinChannel(
        accessToken: String,
        topSid: Long,
        subSid: Long,
        block: ((RspJoinChannel) -> Unit)? = null,
    ) {
        MLog.info(
            TAG,
            "innerJoinChannel topSid: $topSid, subSid: $subSid"
        )
        // The same timestamp feeds both generateSignKey and the Timestamp header, so the two stay
        // consistent.
        val timeStamp = System.currentTimeMillis()
        val signKey = MiniLibAuthority.generateSignKey(timeStamp)
        val jsonObject = JSONObject().apply {
            put("topsid", topSid) // 频道id
            put("subsid", subSid)
            put("uid", MiniLibAuthority.getLoginUid()) // 用户UID
            put("extension", generateExtension(accessToken))
        }
        val reqApi = HttpUrl.Builder()
            .host(MiniLibApiProvider.liveChannelApi)
            .scheme("https")
            .addPathSegments("yylivechannel/v1/channel/auth")
            .build()
        val request = Request.Builder()
            .url(reqApi)
            .addHeader("Content-type", "application/json")
            .addHeader("AppId", "YOUR_APP_ID")
            .addHeader("Nonce", "123456789")
            .addHeader("Timestamp", timeStamp.toString())
            .addHeader("Signature", signKey)
            .post(
                RequestBody.create(
                    MediaType.parse("application/json;charset=utf-8"),
                    jsonObject.toString()
                )
            ).build()

        // When okHttpClient is null, nothing is enqueued and block is never invoked, so
        // joinChannel never reaches the decorator.
        val call = MiniOkHttpClientUtils.okHttpClient?.newCall(request)
        call?.enqueue(object : Callback {
            override fun onFailure(call: Call, exception: IOException) {
                MLog.error(
                    TAG,
                    "joinChannel fail, exception: $exception"
                )
                // A null exception message becomes an empty string, and the requested ids are
                // kept.
                val result = RspJoinChannel(exception.message ?: "", topSid, subSid)
                YYTaskExecutor.postToMainThread(Runnable {
                    block?.invoke(result)
                })
            }

            override fun onResponse(call: Call, response: Response) {
                //成功回调
                val body = response.body()?.string() ?: ""
                MLog.info(
                    TAG,
                    "joinChannel body: $body detail : $response"
                )
                // Parsing runs for any HTTP status code. A non-JSON body ends up in the catch in
                // the same way an empty body does.
                try {
                    // A parse exception or an empty body goes to the catch below, which reports
                    // the error message with the requested ids.
                    val result = Gson().fromJson(body, RspJoinChannel::class.java) ?: error("empty body")
                    YYTaskExecutor.postToMainThread(Runnable {
                        block?.invoke(result)
                    })
                } catch (e: Exception) {
                    MLog.error(TAG, "innerJoinChannel fail e: ${e.message}")
                    val result = RspJoinChannel(e.message ?: "", topSid, subSid)
                    YYTaskExecutor.postToMainThread(Runnable {
                        block?.invoke(result)
                    })
                }
            }
        })
    }

    /**
     * @return Extension 字段值
     */
    private fun generateExtension(accessToken: String): JSONObject {
        // Builds the nested extension object that innerJoinChannel puts under the extension key.
        return JSONObject().apply {
            put("regionId", "cn") // 地区
            put("token", accessToken)
            // Falls back to an empty string when no IAppIdCore implementation is available from
            // DartsApi.
            put(
                "client_type",
                DartsApi.getDartsNullable(IAppIdCore::class.java)?.appId ?: ""
            )
            put(
                "thirdlogin_appid",
                "YOUR_THIRD_LOGIN_APP_ID"
            )
            put("hostId", HostId.getHostId())
            put("device_info", getDeviceInfo())
        }
    }

    /**
     * Returns a per-install random UUID. The first call generates it and stores it in CommonPref,
     * and later calls, including those after a restart, read the same value back until the
     * preference is cleared.
     */
    private fun getDeviceInfo(): String {
        val deviceInfoKey = "min_lib_device_info"
        var deviceInfo = CommonPref.instance().getString(deviceInfoKey, "")
        if (deviceInfo.isEmpty()) {
            deviceInfo = UUID.randomUUID().toString()
            CommonPref.instance().putString(deviceInfoKey, deviceInfo)
        }
        return deviceInfo
    }
}
