// Stand-in for the live SDK's app configuration (outside code).
package com.yy.mobile.config

import android.content.Context
import android.content.pm.ApplicationInfo

class BasicConfig private constructor() {
    /** Set by the Application at start-up. */
    var appContext: Context? = null

    /** Whether the app is built debuggable (android:debuggable). */
    val isDebuggable: Boolean
        get() = (appContext?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE != 0

    companion object {
        private val config = BasicConfig()

        fun getInstance() = config
    }
}
