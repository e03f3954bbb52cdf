// Stand-in for the live SDK's JSON parser (outside code): Gson.
package com.yy.mobile.util.json

import com.yy.mobile.http.BaseNetDataUtil

object JsonParser {
    fun <T> parseJsonObject(json: String?, type: Class<T>): T? = BaseNetDataUtil.getMGson().fromJson(json, type)
}
