/*
 * Answers slip-channel info requests by fetching a recommendation feed over HTTP and handing the
 * callback a JSON string in RealSlipChannelDataSource form. Both overloads ignore their session
 * and map arguments and go through requestData. requestData picks the test or production URL on
 * each call, attaches common privacy parameters and submits a string query through RequestManager.
 * The callback runs only on a parsable reply. Network errors and unparsable bodies are only
 * logged, so in those cases the caller hears nothing back.
 */
package com.yy.union.demo.fakeimpl

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.BaseNetDataUtil
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionSlipChannelInfo
import com.yy.mobile.livebizwrapper.touch.slipchannel.ChannelDataInfo
import com.yy.mobile.livebizwrapper.touch.slipchannel.RealSlipChannelDataSource
import com.yy.mobile.livebizwrapper.touch.slipchannel.SlipNetInfo
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yymobile.core.BaseEnv
import com.yymobile.core.utils.CommonParamUtil

class YY2UnionSlipChannelInfoImpl : YY2UnionSlipChannelInfo {

    override fun unionSlipChannelInfo(session: String, callback: (String) -> Unit) {
        requestData(callback)
    }

    override fun unionSlipChannelInfo(session: String, map: Map<String, String>, callback: (String) -> Unit) {
        requestData(callback)
    }

    /**
     * Any service setting other than Product counts as a test environment.
     */
    private fun isTestEnv(): Boolean {
        val env = BaseEnv.instance()
        return env.svcSetting != BaseEnv.SvcSetting.Product
    }

    /**
     * Re-evaluated on every access. The test URL is chosen only when the build is debuggable and
     * the environment is not Product. For example, a debuggable build set to Product still gets
     * the production URL.
     */
    private val url: String
        get() {
            val basicConfig = BasicConfig.getInstance()
            return if (basicConfig.isDebuggable && isTestEnv()) {
                UNION_RECOMMEND_TEST_URL
            } else {
                UNION_RECOMMEND_URL
            }
        }


    /**
     * Each call submits a new request. callback receives the converted JSON at most once per call.
     */
    private fun requestData(callback: (String) -> Unit) {
        RequestManager.instance().submitStringQueryRequest(this.url,
            CommonParamUtil.fillCommonParamPrivacy(),
            object : ResponseListener<String?> {
                override fun onResponse(response: String?) {
                    // Maps SlipNetInfo onto RealSlipChannelDataSource: code becomes errno, message
                    // becomes errmsg, and the payload is wrapped in ChannelDataInfo. It is then
                    // re-serialised with Gson, so callers get that JSON shape.
                    // A reply that does not parse is only logged, like a failed request.
                    val data = JsonParser.parseJsonObject(response, SlipNetInfo::class.java)
                    if (data == null) {
                        MLog.info("YY2UnionSlipChannelInfoActionImpl", "unparsable reply: $response")
                        return
                    }
                    val convertData = RealSlipChannelDataSource()
                    convertData.errno = data.code
                    convertData.errmsg = data.message
                    // ChannelDataInfo is assigned here, so the ?. on the next line always reaches
                    // it and copies the payload.
                    convertData.data = ChannelDataInfo()
                    convertData.data?.data = data.data
                    // If Gson yields null, the callback is skipped.
                    val json: String? = BaseNetDataUtil.getMGson().toJson(convertData)
                    json?.let { callback.invoke(it) }
                }
            },
            object : ResponseErrorListener {
                // Only the error message is logged. The callback is not invoked, so callers cannot
                // tell a failure from a pending reply.
                override fun onErrorResponse(error: RequestError) {
                    MLog.info("YY2UnionSlipChannelInfoActionImpl", error.message)
                }
            })
    }

    companion object {

        private const val UNION_RECOMMEND_TEST_URL = "http://test-recommend.example/shake/index/idx"
        private const val UNION_RECOMMEND_URL = "http://recommend.example/shake/index/idx"

        /**
         * The lambda creates a fresh instance each time the bridge invokes it.
         */
        fun register() {
            InternalApiBridge.register(YY2UnionSlipChannelInfo::class.java) {
                YY2UnionSlipChannelInfoImpl()
            }
        }

    }
}
