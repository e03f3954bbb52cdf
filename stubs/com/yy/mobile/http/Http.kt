// Stand-in for the live SDK's HTTP layer (outside code): string GETs with query params over OkHttp,
// answered on the main thread; a failed call or an HTTP error status goes to the error listener.
package com.yy.mobile.http

import com.google.gson.Gson
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

interface ResponseListener<T> {
    fun onResponse(response: T)
}

interface ResponseErrorListener {
    fun onErrorResponse(error: RequestError)
}

class RequestError(message: String) : Exception(message)

class RequestManager private constructor() {
    /** The client every request goes through; a setting. */
    var okHttpClient = OkHttpClient()

    fun submitStringQueryRequest(
        url: String, params: Map<String, String>,
        listener: ResponseListener<String?>, errorListener: ResponseErrorListener
    ) {
        val httpUrl = HttpUrl.get(url).newBuilder()
        params.forEach { (name, value) -> httpUrl.addQueryParameter(name, value) }
        okHttpClient.newCall(Request.Builder().url(httpUrl.build()).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                YYTaskExecutor.postToMainThread(Runnable { errorListener.onErrorResponse(RequestError("$e")) })
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body()?.string()
                YYTaskExecutor.postToMainThread(Runnable {
                    if (response.isSuccessful) listener.onResponse(body)
                    else errorListener.onErrorResponse(RequestError("HTTP ${response.code()} for ${call.request().url()}"))
                })
            }
        })
    }

    companion object {
        private val manager = RequestManager()

        fun instance() = manager
    }
}

object BaseNetDataUtil {
    private val gson = Gson()

    fun getMGson() = gson
}
