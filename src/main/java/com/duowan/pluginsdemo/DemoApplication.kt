/*
 * Application that passes its base context and then itself to AppInitDelegate, storing itself as
 * BasicConfig's appContext first so init code reading it finds the application.
 */
package com.duowan.pluginsdemo

import android.app.Application
import android.content.Context
import com.yy.mobile.config.BasicConfig
import com.yy.union.demo.AppInitDelegate

class DemoApplication : Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        AppInitDelegate.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        BasicConfig.getInstance().appContext = this
        AppInitDelegate.onCreate(this)
    }
}
