// Stand-in for the live SDK's JSON parser (outside code): Gson; text that does not parse gives null.
package com.yy.mobile.util.json

import com.google.gson.JsonParseException
import com.yy.mobile.http.BaseNetDataUtil

object JsonParser {
    fun <T> parseJsonObject(json: String?, type: Class<T>): T? =
        try { BaseNetDataUtil.getMGson().fromJson(json, type) } catch (e: JsonParseException) { null }
}
