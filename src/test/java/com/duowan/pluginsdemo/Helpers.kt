/*
 * Shared Robolectric test helpers: reading logged messages by tag, polling the main looper until
 * background work lands, and an OkHttp client that sends every request to a MockWebServer while
 * keeping the asked URLs for assertions.
 */
package com.duowan.pluginsdemo

import android.os.Looper
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Only the message text is kept, in logged order, so tests can compare whole lists or count lines.
 */
fun logs(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }

/** Runs the main looper until [condition] holds; work done on other threads posts back to it. */
fun waitUntil(what: String, condition: () -> Boolean) {
    // After ten seconds the check throws IllegalStateException naming what was awaited.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        // Runs tasks posted to the main looper, so callbacks delivered there can make the
        // condition true.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** A client that records each URL asked for, then sends the request to [server] over plain HTTP. */
fun clientFor(server: MockWebServer, asked: MutableList<HttpUrl>): OkHttpClient =
    OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url()
        asked += url
        // Only scheme, host and port change while path and query stay, so an https request to any
        // host reaches the local server over plain HTTP.
        val local = url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
        chain.proceed(chain.request().newBuilder().url(local).build())
    }.build()
