// Stand-in for the mini lib's HTTP client (outside code).
package com.yy.minlib.http

import okhttp3.OkHttpClient

object MiniOkHttpClientUtils {
    /** A setting; with none, nothing is sent. */
    var okHttpClient: OkHttpClient? = OkHttpClient()
}
